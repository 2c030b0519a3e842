package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of [TabItem]s, each showing its content's fragment; set the tabs with [setTabs]. */
open class TabsPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var items: List<TabItem> = emptyList()

    val tabs: List<TabItem>
        get() = items

    fun setTabs(tabs: List<TabItem>) {
        items = tabs
        notifyDataSetChanged()
    }

    fun count(): Int = count

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].content.fragment

    override fun getItemId(position: Int): Long =
        System.identityHashCode(tabs[position].content.fragment).toLong()

    override fun getItemPosition(`object`: Any): Int =
        tabs.indexOfFirst { it.content.fragment === `object` }.takeIf { it >= 0 } ?: POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title
}
