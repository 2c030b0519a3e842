package app.calendar

import app.AppInstance
import app.account.StatusResponse
import app.core.UserSessionManager
import app.zalvero.api.ApiManager
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import rx.RxTrackable

/** The signed-in user's id; 0 without one. */
internal val UserSessionManager.userId: Int
    get() = getUserId()

/** Adds the event to the signed-in user's schedule on the server. */
internal fun ApiManager.addEventToMySchedule(eventId: Int): Single<StatusResponse> =
    postUserEvent("event", eventId)

/** Removes the event from the signed-in user's schedule on the server. */
internal fun ApiManager.removeEventFromMySchedule(eventId: Int): Single<StatusResponse> =
    deleteUserEvent("event", eventId)

/** The tagged disposables by tag; removing one forgets it without disposing it. */
internal val RxTrackable.taggedDisposables: MutableMap<String, Disposable>
    get() = taggedDisposables() as MutableMap<String, Disposable>

/** Whether the instance's settings let events be added to the device calendar. */
internal val AppInstance.Info.isCalendarSyncEnabled: Boolean
    get() = AppInstance(this).settings.enableAddEventToSystemCalendar
