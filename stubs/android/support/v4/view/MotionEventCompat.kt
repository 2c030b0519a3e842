// Stand-in for the old support library's MotionEventCompat, which is not served: the framework's MotionEvent.
package android.support.v4.view

import android.view.MotionEvent

object MotionEventCompat {
    @JvmStatic fun getActionMasked(event: MotionEvent): Int = event.actionMasked
    @JvmStatic fun getActionIndex(event: MotionEvent): Int = event.actionIndex
    @JvmStatic fun findPointerIndex(event: MotionEvent, pointerId: Int): Int = event.findPointerIndex(pointerId)
    @JvmStatic fun getPointerId(event: MotionEvent, pointerIndex: Int): Int = event.getPointerId(pointerIndex)
    @JvmStatic fun getY(event: MotionEvent, pointerIndex: Int): Float = event.getY(pointerIndex)
}
