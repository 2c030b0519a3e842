package footer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import dimens.dpToPx

/** Empty space at the end of a detail page, so floating buttons do not cover its last section. */
class FooterSection(parent: BaseComponent) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = View(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96.dpToPx())
        }
        root = view
        return view
    }
}
