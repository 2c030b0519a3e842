/*
 * Draws a divider of dividerSize pixels after each laid-out child of a RecyclerView and reserves
 * space for it through item offsets. In a vertical list, onDraw calls drawHorizontal, which paints
 * full-width lines below the children. In any other orientation, drawVertical paints full-height
 * lines to their right. getItemOffsets decides for each adapter position whether space is
 * reserved, while the draw methods paint after every visible child.
 */
package app.zalvero

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dp

class DividerDecoration(private var orientation: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint().apply { this.color = color }
    private val dividerSize = 1.dp

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontal(c, parent)
        } else {
            drawVertical(c, parent)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val top: Int = parent.paddingTop
        val bottom: Int = parent.height - parent.paddingBottom

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left: Int = child.right + params.rightMargin
            val right: Int = left + dividerSize
            tmpBounds.set(left, top, right, bottom)
            c.drawRect(tmpBounds, dividerPaint)
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            // Example: with dividerSize 3, a child with bottom 200 and bottomMargin 8 gets a rect
            // from y 208 to 211 across the padded width.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + dividerSize
            tmpBounds.set(left, top, right, bottom)
            c.drawRect(tmpBounds, dividerPaint)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val pos: Int = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!
        // No divider after the last item; otherwise only between items of the same kind
        if (pos != adapter.itemCount - 1) {
            // pos + 1 is in range here because the last position was excluded above.
            if (adapter.getItemViewType(pos) == adapter.getItemViewType(pos + 1)) {
                if (orientation == RecyclerView.VERTICAL) {
                    outRect.set(0, 0, 0, dividerSize)
                } else {
                    // Indexed assignment calls Rect.set(0, 0, dividerSize, 0), which reserves
                    // space on the right edge.
                    outRect[0, 0, dividerSize] = 0
                }
            }
        }
    }

    companion object {
        /**
         * One Rect is shared by every instance and overwritten for each child just before
         * drawRect, so no bounds object is allocated per child.
         */
        private val tmpBounds = Rect()
    }
}
