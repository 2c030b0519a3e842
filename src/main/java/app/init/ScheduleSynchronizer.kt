package app.init

import app.AppInstance
import app.core.UserSessionManager
import app.events.setEventTag
import app.schedule.ScheduleLoader
import io.reactivex.Completable
import timber.log.Timber

/**
 * Marks the events of the user's schedule on the server as favourites on the device.
 */
class ScheduleSynchronizer(private val appInstance: AppInstance) {

    /** For a signed-in user only; a failure is logged and does not stop init. */
    fun tryToSynchronizeWithMySchedule(): Completable {
        val session = UserSessionManager.of(appInstance)
        if (!session.isLoggedIn()) return Completable.complete()
        return updateFromServer(session.getUserId())
            .doOnError { Timber.tag("ScheduleSynchronizer").e(it) }
            .onErrorComplete()
    }

    /** Loads [userId]'s schedule and marks each of its events as a favourite. */
    fun updateFromServer(userId: Int): Completable {
        Timber.tag("ScheduleSynchronizer").d("Loading the schedule of user $userId")
        return ScheduleLoader.of(appInstance).getMyScheduleFromServer()
            .doOnSuccess { schedule -> schedule.forEach { it.setEventTag(true) } }
            .ignoreElement()
    }
}
