package app.schedule

import app.AppInstance
import app.response.ListResponse
import app.zalvero.api.ApiManager
import base.AuthResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import mapping.EventMapper
import model.EntityObject

/** Builds and selects this instance's API client, so the schedule requests go to its server. */
internal fun AppInstance.ensureLoaded() {
    ApiManager.of(this)
}

internal fun AppInstance.ensureInitialized() = ensureLoaded()

/** The mapper that turns this instance's JSON into entity records. */
internal fun AppInstance.parser(): EventMapper = EventMapper.current()

internal fun ApiManager.loadMySchedule(): Single<ListResponse<JsonObject>> = getMySchedule()

/** Adds the event to the user's schedule on the server. */
internal fun ApiManager.addEventToMySchedule(eventId: Int): Single<AuthResponse> =
    postUserEvent(EntityObject.EVENT, eventId).map { it }
