/*
 * Supplies the pages of the accesses view pager, titled from the course and video strings. Each
 * page is a component that CompositeComponentFactory builds from a feed request chosen by
 * position, with the parent component as owner. Its view is created, added to the container and
 * passed to onViewCreated. That view is also the page key, which isViewFromObject compares and
 * destroyItem removes.
 */
package app.access2

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.R
import app.component.factory.CompositeComponentFactory
import app.component2.Component
import model.ListItemModel
import app.navigation.FeedActions

class AccessPagerAdapter(
        private val parentComponent: Component
) : PagerAdapter() {

    private var tabs: List<TabItem> = ArrayList()

    init {
        val resources = parentComponent.activity.resources
        val tabTitles = listOf(R.string.course, R.string.video)
                .map { resources.getString(it) }
                .map { TabItem(it) }
        setTabs(tabTitles)
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount() = tabs.size

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A new component is built every time the pager asks for a page; none is kept.
        val component = createPageComponent(position)
        val view = component.getOrCreateView(container.context, container)
        container.addView(view)
        component.onViewCreated(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun createPageComponent(position: Int): Component {
        // Throws if the factory returns null for the request.
        return CompositeComponentFactory
                .create(getPageRequest(position), parentComponent)!!
    }

    // The first tab lists course accesses, the second video accesses.
    fun getPageRequest(index: Int): ListItemModel {
        // Any index other than 0, not only 1, maps to the video action.
        val action = if (index == 0) "accessCourse" else "accessVideo"
        return FeedActions.buildRequest(action)
    }

    /**
     * Replacing the list and notifying makes the pager and tab layout read the count and titles
     * again.
     */
    fun setTabs(tabs: List<TabItem>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

}
