package actions

import event.ViewEvent
import paging.UpdateFilter

/** View events about entities that screens pass to each other. */
object EventActions {

    /** Tells the screens showing the entity [uid] that its [flags] ("FAVORITE", "BOOKMARKED"...) changed. */
    fun entityUpdated(uid: Int, flags: List<String>): ViewEvent =
        ViewEvent("SPECIAL_ENTITY_UPDATED", UpdateFilter(uid, flags))
}
