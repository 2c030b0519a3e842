/*
 * Pairs one point category with its ranked leaders for one pager tab.
 */
package leaderboard

import ranking.Leader
import settings.PointCategories

data class LeaderBoardTab(val category: PointCategories.Category, val leaders: List<Leader>)
