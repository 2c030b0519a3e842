package app.votes

import app.content.PollResponse
import app.zalvero.api.ApiManager
import io.reactivex.Single

/** The polls of the module [id] of [type] (e.g. a quiz). */
fun ApiManager.getPollsNew(type: String, id: Int): Single<PollResponse> = getPolls(type, listOf(id))

/** The poll [id] with its choices. */
fun ApiManager.getPollInfo(id: Int): Single<PollResponse> = getPollByBuidId(id)
