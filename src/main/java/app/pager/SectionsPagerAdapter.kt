/*
 * Feeds a pager with titled fragment pages from a replaceable tab list, resuming only the current
 * page; setTabs swaps the list and tells the pager to refresh.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.fragment.ComponentFragment
import event.ViewEvent

/** Pages of titled tabs, each a fragment; set the tabs with [setTabs]. */
open class SectionsPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabs: List<SectionTab> = emptyList()

    fun setTabs(tabs: List<SectionTab>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    fun setPages(pages: List<SectionTab>) = setTabs(pages)

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].fragment

    /**
     * Ids follow fragment identity, so a new fragment at the same position gets a new page instead
     * of the cached one.
     */
    override fun getItemId(position: Int): Long =
        System.identityHashCode(tabs[position].fragment).toLong()

    /**
     * A fragment no longer in the list gives POSITION_NONE, so the pager drops its page.
     */
    override fun getItemPosition(`object`: Any): Int =
        tabs.indexOfFirst { it.fragment === `object` }.takeIf { it >= 0 } ?: POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title

    /** Passes the event to the component of every tab that shows one. */
    fun dispatchEvent(event: ViewEvent) {
        tabs.map { it.fragment }
            .filterIsInstance<ComponentFragment>()
            .forEach { it.dispatchEvent(event) }
    }
}
