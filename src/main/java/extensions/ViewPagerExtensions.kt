package extensions

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

/**
 * Makes the pager's own page changes, such as auto-scrolling, slide over [durationMs]
 * instead of the pager's short default. Swipes keep their speed.
 */
fun configure(viewPager: ViewPager, durationMs: Int = 800) {
    try {
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        field.set(viewPager, FixedDurationScroller(viewPager.context, durationMs))
    } catch (e: ReflectiveOperationException) {
        Timber.w(e, "Pager scroll speed left at its default")
    }
}

private class FixedDurationScroller(context: Context, private val durationMs: Int) :
    Scroller(context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, durationMs)
    }
}
