package repository

import app.core.AuthHolder
import app.api.BaseApiClient
import io.reactivex.Single
import model.ActInfo
import model.FiregramInfo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Loads what the act screen shows: the act with its video, and its firegram. Same paths as
 * app.api.ActApi, read into the act screen's own models.
 */
class ActRepository : BaseApiClient<ActRepository.Api>(Api::class.java) {

    interface Api {
        @GET("act/{id}/expanded")
        fun getActInfo(@Path("id") actId: Int): Single<ActInfo>

        @GET("digest/dynamic/fire-bar-chart/act/{act_id}")
        fun getFiregramInfo(
            @Path("act_id") actId: Int,
            @Query("count_of_pieces") count: Int,
        ): Single<FiregramInfo>
    }

    fun getActInfo(actId: Int): Single<ActInfo> = execute { it.getActInfo(actId) }

    fun getFiregramInfo(actId: Int, count: Int): Single<FiregramInfo> =
        execute { it.getFiregramInfo(actId, count) }

    override fun getBaseUrl(): String = AuthHolder.current.get()
}
