package app.translation.tabs

import app.access.EntityResponse
import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Single

/** The feedback (questions) channel of the entity of [type] and [id]. */
internal fun ApiManager.getFeedbackChannel(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    getChannelFeedback(type, id)

/** The chat channel of the broadcast entity of [type] and [id]. */
internal fun ApiManager.getChatChannelFor(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    getChannelBroadcasts(type, id)

/** The broadcast entity with [id] as the server sends it. */
internal fun ApiManager.getBroadcast(id: Int): Single<JsonObject> =
    getBroadcastById(id).map { response ->
        response.data ?: throw NoSuchElementException("No broadcast $id")
    }
