package schedule

import app.AppInstance
import app.schedule.ScheduleInteractor
import singleton.SingletonHolder

/**
 * Brings the server's "my schedule" in line with the favorites kept on the device when the user
 * changes: events favorited while anonymous or offline are registered for the user.
 */
class ScheduleSyncer(appInstance: AppInstance) {

    private val interactor = ScheduleInteractor(appInstance)

    /**
     * Registers the pending events of [userId]; nothing happens for the anonymous user (0).
     */
    fun synchronize(userId: Int) {
        interactor.onUserChanged(userId)
    }

    /**
     * Called after a sign-in; runs only when the user differs from [previousUserId].
     */
    fun synchronizeForLogin(previousUserId: Int, userId: Int) {
        if (previousUserId != userId) {
            synchronize(userId)
        }
    }

    companion object : SingletonHolder<ScheduleSyncer, AppInstance>(::ScheduleSyncer)
}
