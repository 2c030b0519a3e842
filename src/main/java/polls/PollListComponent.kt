package polls

import app.component2.Component
import app.list.EntityListComponent
import model.EntityObject
import model.ListItemModel
import model.Poll

/**
 * Polls, as an entity list.
 */
class PollListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent) {

    companion object {
        /** The polls among [polls] that the user has voted in, in their order. */
        fun getVotedPollsList(polls: List<EntityObject>): List<EntityObject> =
            polls.filter { Poll(it).isVoted }
    }
}
