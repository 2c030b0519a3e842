package sync

import app.myschedule.MyScheduleUpdater

/**
 * The state of the data kept in step with the server besides the project info.
 */
object SyncState {

    /** Forgets the last schedule fetch, so the next request loads it again. */
    fun reset() {
        MyScheduleUpdater.reset()
    }
}
