package api

import app.zalvero.api.ZalveroApi
import base.AuthResponse
import io.reactivex.Single

/** Calls on live streams through the content API of the current instance. */
class StreamApiManager(private val api: ZalveroApi) {

    fun like(streamId: Int): Single<AuthResponse> = api.likeStream(streamId)

    companion object {
        fun current(): StreamApiManager = StreamApiManager(ZalveroApi.current())
    }
}
