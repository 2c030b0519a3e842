/*
 * Builds a section title view for a component screen: a full-width bold TextView whose layout
 * params receive the given margins. The view is stored as the component's root and also returned.
 */
package titles

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import spacing.Margins

/** A bold section title set off by [margins]. */
class SectionTitle(
    parent: BaseComponent,
    private val margins: Margins = Margins(),
    private val title: String
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = TextView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { margins.applyTo(it) }
            // 18 sp text, with the bold style applied to the view's current typeface.
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
            text = title
        }
        root = view
        return view
    }
}
