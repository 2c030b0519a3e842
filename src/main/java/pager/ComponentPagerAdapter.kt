/*
 * Serves BaseSlide components as ViewPager pages, where each page's key object is the slide's own
 * view. instantiateItem gets or creates that view, adds it to the container and binds it.
 * destroyItem calls the slide's onDestroy and removes the view. The remaining methods forward
 * events, pause, hide and destroy to every held slide, or to one slide by position. setComponents
 * replaces the list in place.
 */
package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import event.ViewEvent
import slide.BaseSlide

class ComponentPagerAdapter : PagerAdapter() {
    private val components = ArrayList<BaseSlide>()

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        view: Any,
    ) {
        // getComponent returns null for a position out of range, so the view is still removed even
        // when no slide is found.
        getComponent(position)?.onDestroy()
        container.removeView(view as View)
    }

    override fun getCount(): Int = components.size

    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val component = components[position]
        val view = component.getOrCreateView(container.context, container)
        container.addView(view)
        component.bindView(view)
        return view
    }

    override fun isViewFromObject(
        view: View,
        obj: Any,
    ): Boolean = view == obj

    /**
     * Returns null rather than throwing when the position is out of range, which is why
     * dispatchEventAt can safely skip a missing page.
     */
    fun getComponent(position: Int): BaseSlide? = components.getOrNull(position)

    fun destroyComponents() {
        components.forEach { it.onDestroy() }
    }

    fun dispatchEvent(event: ViewEvent) {
        components.forEach { component -> component.onEvent(event) }
    }

    fun stop() = stopComponents()

    fun hide() = components.forEach { it.onHidden() }

    fun stopComponents() {
        components.forEach { it.onPause() }
    }

    fun dispatchEventAt(
        event: ViewEvent,
        position: Int,
    ) {
        getComponent(position)?.onEvent(event)
    }

    fun setComponents(viewComponents: Collection<BaseSlide>) {
        components.clear()
        components.addAll(viewComponents)
    }
}
