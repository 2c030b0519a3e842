/*
 * Builds a full-width horizontal row that holds one title text in medium text appearance. The row
 * is hidden when the title is blank.
 */
package block

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import layout.LayoutWeight

/** A heading row: [title] laid out with [weight] of the row's width; hidden when the title is blank. */
class TitledRow(
    parent: BaseComponent,
    private val weight: LayoutWeight,
    private val title: String
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val row = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
        }
        val titleView = TextView(ctx).apply {
            text = title
            setTextAppearance(android.R.style.TextAppearance_Medium)
        }
        // The title view's width share comes from the params that weight builds, so how much of
        // the row it fills is decided there and not in the row.
        row.addView(titleView, weight.toLayoutParams())
        root = row
        return row
    }

    /**
     * Only a blank title hides the row; weight plays no part in whether it is shown.
     */
    override fun shouldShow(): Boolean = title.isNotBlank()
}
