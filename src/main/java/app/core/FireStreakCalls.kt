package app.core

import app.zalvero.api.ApiManager
import io.reactivex.Single
import retrofit2.Response
import tags.TagResponse

/**
 * The current network time in seconds.
 */
val NetworkTime.networkTimeSeconds: Long
    get() = getNetworkTimeSeconds()

/**
 * Posts a fire tag of [tagType] for the event [entityId], stamped with [sessionTimeSeconds].
 */
fun ApiManager.postFireTag(tagType: String, entityId: Int, sessionTimeSeconds: Long): Single<Response<TagResponse>> =
    postFireTag(tagType, FireStreak.SessionEvent(entityId, sessionTimeSeconds))
