package app.push

import app.api.error.ErrorResponse
import io.reactivex.Completable
import io.reactivex.Single
import pushmodel.PushRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The push notifications of the push workshop and the push list. */
interface PushApi {

    @GET("pushes/{id}")
    fun getPush(@Path("id") id: Int): Single<PushResponse>

    @POST("pushes")
    fun createPush(@Body request: PushRequest): Single<CreatedPushResponse>

    @PUT("pushes/{id}")
    fun updatePush(@Path("id") id: Int, @Body request: PushRequest): Completable

    @DELETE("pushes/{id}")
    fun deletePush(@Path("id") id: Int): Completable
}

/** One push in full. */
class PushResponse(val push: PushDetailed) : ErrorResponse()

/** The id the server gave a created push. */
class CreatedPushResponse(val id: Int) : ErrorResponse()
