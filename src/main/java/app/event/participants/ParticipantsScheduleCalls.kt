package app.event.participants

import app.account.StatusResponse
import app.requests.EditScheduleRequest
import app.zalvero.api.ApiManager
import io.reactivex.Single

/** Adds the users [idsToAdd] to the event's participants and removes [idsToRemove], in one request. */
internal fun ApiManager.addEventToSchedule(
    eventId: Int,
    idsToAdd: Collection<Int>,
    idsToRemove: Collection<Int>
): Single<StatusResponse> = addEventToSchedule(eventId, EditScheduleRequest(idsToAdd.toList(), idsToRemove.toList()))
