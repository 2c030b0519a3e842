/*
 * A list row built in code rather than inflated: a full-width frame padded by 16 dp around a
 * centred spinner. Its identifier and view type are fixed at -2, so every instance counts as the
 * same row and never shares a holder pool with data rows.
 */
package placeholder

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.ModelAbstractItem

/** The row a list shows while its first data is on the way: a centred progress spinner. */
class PlaceholderItem : ModelAbstractItem<Unit, PlaceholderItem.ViewHolder>(Unit) {

    /**
     * The setter drops any value, so the identifier stays -2 whatever the adapter tries to assign.
     */
    override var identifier: Long
        get() = PLACEHOLDER_ID
        set(_) {}

    override val type: Int
        get() = PLACEHOLDER_TYPE

    /**
     * There is no layout resource, because createView builds the view itself.
     */
    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View =
        FrameLayout(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Converts 16 dp to pixels; for example, density 2 gives 32 px on each side.
            val padding = (16 * ctx.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(
                ProgressBar(ctx),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private companion object {
        const val PLACEHOLDER_ID = -2L
        const val PLACEHOLDER_TYPE = -2
    }
}
