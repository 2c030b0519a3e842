/*
 * Shows leaders as rows of a list screen, each row built as a LeaderListItem bound to this screen.
 */
package leaderboard

import app.component2.Component
import app.events.items.BaseListItem
import app.events.items.LeaderListItem
import app.eventlist.BaseListScreen
import model.ListItemModel
import ranking.Leader

class LeaderBoardList(obj: ListItemModel, m: Component) : BaseListScreen(obj,m) {
    companion object {
        /**
         * Wraps each leader's model as an item of a list model typed "rating", keeping the
         * leaders' order.
         */
        fun buildLeaderList(leaders: List<Leader>): ListItemModel {
            return ListItemModel().apply {
                setType("rating")
                items().addAll(leaders.map { it.model() })
            }
        }
    }

    override fun createItemViewModel(itemObj: ListItemModel): BaseListItem {
        return LeaderListItem(itemObj, this);
    }
}
