package app.feed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.decoration.DividerDecoration
import ui.list2.ListPresenter

/**
 * A divider only between the news rows of [list]: none after its header and footer rows, and none
 * after the last news row.
 */
class NewsDividerDecoration(
    context: Context,
    orientation: Int,
    private val list: ListPresenter
) : DividerDecoration(context, orientation) {

    private fun isBetweenNews(parent: RecyclerView, child: View): Boolean {
        val position = parent.getChildAdapterPosition(child)
        val first = list.headerSource.adapterItemCount
        val last = first + list.itemSource.adapterItemCount - 1
        return position != RecyclerView.NO_POSITION && position >= first && position < last
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isBetweenNews(parent, view)) super.getItemOffsets(outRect, view, parent, state) else outRect.setEmpty()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        // The base class draws under every row but the last; rows outside the news are clipped away.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isBetweenNews(parent, child)) {
                val bounds = Rect()
                parent.getDecoratedBoundsWithMargins(child, bounds)
                c.clipOutRect(bounds)
            }
        }
        super.onDraw(c, parent, state)
        c.restore()
    }
}
