/*
 * Builds the group title in code as a plain TextView, sized and weighted by the header style, and
 * sets it as the section's root view.
 */
package fe

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import he.HeaderStyle

/** The title above a group of a section, in [style]; hidden without a title. */
class GroupHeader(
    parent: BaseComponent,
    private val style: HeaderStyle,
    private val title: String?
) : BaseSectionComponent(parent) {

    /**
     * A null or blank title means no view at all, so no empty padded line is shown.
     */
    override fun shouldShow(): Boolean = !title.isNullOrBlank()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 16dp turned into pixels, so the spacing looks the same at any screen density; the
            // bottom gets half of it.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding / 2)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSizeSp)
            if (style.bold) setTypeface(typeface, Typeface.BOLD)
            text = title
            root = this
        }
}
