package leaderboard

import androidx.fragment.app.FragmentManager
import fragments.ScreenFragment
import pager.PageItem
import pager.TabsPagerAdapter

class LeaderBoardPagerAdapter private constructor(fm: FragmentManager): TabsPagerAdapter(fm) {
    companion object{
        /**
         * Builds one page per tab, in list order. Each page lists that tab's leaders and is titled
         * by its category.
         */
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
