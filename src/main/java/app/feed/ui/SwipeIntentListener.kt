/*
 * Records how a touch moved before the list starts dragging. When the drag begins, it stops the
 * scroll if the finger moved more along the axis the list cannot scroll. onInterceptTouchEvent
 * only observes and always returns false, storing the start point and the deltas for one tracked
 * pointer. onScrollStateChanged acts only on the change from idle to dragging. The same instance
 * must be added as both touch listener and scroll listener.
 */
package app.feed.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import kotlin.math.abs

// Stops a drag that starts mostly across the layout manager's scroll direction.
internal class SwipeIntentListener :
    RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    private var scrollState = SCROLL_STATE_IDLE
    private var pointerId = -1
    private var startX = 0
    private var startY = 0
    private var deltaX = 0
    private var deltaY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = e.getPointerId(0)
                // Adding 0.5f before toInt rounds non-negative coordinates to the nearest pixel.
                startX = (e.x + 0.5f).toInt()
                startY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> run {
                val index = e.findPointerIndex(pointerId)
                // The tracked pointer may already be lifted; that move is then ignored.
                if (index < 0) {
                    return@run
                }
                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()
                // The deltas freeze once dragging starts, so they describe the motion that started
                // the drag.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    deltaX = x - startX
                    deltaY = y - startY
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                // A new finger becomes the tracked pointer, and measuring restarts from its
                // position.
                pointerId = e.getPointerId(actionIndex)
                startX = (e.getX(actionIndex) + 0.5f).toInt()
                startY = (e.getY(actionIndex) + 0.5f).toInt()
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val prevState = scrollState
        scrollState = newState
        // Only the change from idle to dragging is checked; settling to dragging, for example, is
        // left alone.
        if (prevState != SCROLL_STATE_IDLE || newState != SCROLL_STATE_DRAGGING) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        val canScrollHorizontally = layoutManager.canScrollHorizontally()
        val canScrollVertically = layoutManager.canScrollVertically()

        // Lists that scroll on both axes, or on neither, are never stopped.
        if (canScrollHorizontally == canScrollVertically) {
            return
        }
        // Example for a horizontal pager: deltaX 5 and deltaY 20 give a mostly vertical move, so
        // the drag is stopped.
        val isHorizontalScroll = canScrollHorizontally && abs(deltaY) > abs(deltaX)
        val isVerticalScroll = canScrollVertically && abs(deltaX) > abs(deltaY)
        if (isHorizontalScroll || isVerticalScroll) {
            recyclerView.stopScroll()
        }
    }

}
