/*
 * Builds a section row that is one bold text view, and sets that view as the component's root.
 */
package app.rows

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.units.Dp
import dimens.dpToPx

/** A bold title [text], [marginTop] below what is above it. */
class TitleRow(
    component: BaseComponent,
    private val marginTop: Dp = Dp(),
    private val text: String
) : BaseSectionComponent(component) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = TextView(ctx).apply {
            // marginTop becomes the top margin, converted to pixels with this context.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = marginTop.toPx(ctx) }
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            // A plain float textSize is read as scaled pixels (sp).
            textSize = 18f
            // Keeps the view's current typeface family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            text = this@TitleRow.text
        }
        root = view
        return view
    }
}
