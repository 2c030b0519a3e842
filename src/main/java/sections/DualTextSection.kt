/*
 * Builds one padded horizontal row from two text cells, the first measured at its own width and
 * the second filling what remains.
 */
package sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import cells.TextCell
import dimens.dpToPx

/** Two texts in a row: [first] at its own width, [second] taking the rest. */
class DualTextSection(
    parent: BaseComponent,
    private val first: TextCell,
    private val second: TextCell
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val row = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        }
        row.addView(first.createView())
        // Width 0 with weight 1 hands the second cell all the width the first leaves, so the first
        // cell keeps its own width.
        row.addView(second.createView(), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).also {
            // An 8 dp gap separates the two cells.
            it.marginStart = 8.dpToPx()
        })
        root = row
        return row
    }
}
