/*
 * Builds a pager adapter with one page per leaderboard tab, in the given order. Each page is
 * titled by its category and hosts a fragment listing that tab's leaders. The private constructor
 * means instances come only from create.
 */
package leaderboard

import androidx.fragment.app.FragmentManager
import app.fragment.ComponentFragment as ScreenFragment
import app.pager.SectionTab as PageItem
import app.pager.SectionsPagerAdapter as TabsPagerAdapter

class LeaderBoardPagerAdapter private constructor(fm: FragmentManager): TabsPagerAdapter(fm) {
    companion object{
        fun create(leaderBoardTabs: List<LeaderBoardTab>, fm: FragmentManager): LeaderBoardPagerAdapter {
            val fragments = leaderBoardTabs.map{
                PageItem(title = it.category.title(), fragment = ScreenFragment.newInstance(LeaderBoardList.buildLeaderList(it.leaders)))
            };

            return LeaderBoardPagerAdapter(fm).apply {
                setPages(fragments);
            };
        }
    }
}
