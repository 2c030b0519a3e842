/*
 * Turns login tab items into pager tabs. create builds the adapter on the activity's fragment
 * manager and gives it one TabItem per item, with each title read from its string resource.
 */
package ui.auth

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import content.TabContent
import tabs.TabItem
import tabs.TabsPagerAdapter

/** The login tabs' pages, each made when its page is first shown. */
class TabsAdapter(fm: FragmentManager) : TabsPagerAdapter(fm) {

    companion object {
        fun create(activity: FragmentActivity, items: List<AuthTabItem>): TabsAdapter =
            TabsAdapter(activity.supportFragmentManager).apply {
                // The content is a lambda, so createFragment runs only when the pager asks for
                // that tab's content.
                setTabs(items.map { item ->
                    TabItem(
                        item.position,
                        activity.getString(item.titleRes),
                        contentProvider = { TabContent.fromFragment(item.createFragment()) }
                    )
                })
            }
    }
}
