// Stand-in for the old support library's ViewCompat, which is not served: the calls the pull-to-refresh
// library makes, answered by the framework's View.
package android.support.v4.view

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

object ViewCompat {
    @JvmStatic fun canScrollVertically(view: View, direction: Int): Boolean = view.canScrollVertically(direction)
    @JvmStatic fun getScaleX(view: View): Float = view.scaleX
    @JvmStatic fun setScaleX(view: View, value: Float) { view.scaleX = value }
    @JvmStatic fun setScaleY(view: View, value: Float) { view.scaleY = value }
    @JvmStatic fun setElevation(view: View, elevation: Float) { view.elevation = elevation }
    @JvmStatic fun setLayerType(view: View, layerType: Int, paint: Paint?) = view.setLayerType(layerType, paint)
    @JvmStatic fun setChildrenDrawingOrderEnabled(group: ViewGroup, enabled: Boolean) {
        ViewGroup::class.java.getDeclaredMethod("setChildrenDrawingOrderEnabled", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(group, enabled)
    }
}
