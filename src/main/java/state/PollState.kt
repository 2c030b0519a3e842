package state

import app.core.NetworkTime
import model.EntityObject

/**
 * Whether a poll still takes votes: it is not marked closed and its "dateEnd", if it has one, has
 * not passed.
 */
object PollState {

    fun isActive(poll: EntityObject): Boolean {
        if (poll.getBoolean("closed")) return false
        val end = poll.getDate("dateEnd") ?: return true
        return end.toEpochSecond() > NetworkTime.getNetworkTimeSeconds()
    }
}
