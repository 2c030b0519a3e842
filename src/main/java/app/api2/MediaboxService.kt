/*
 * Declares endpoints to list media boxes and to start or stop streaming on one of them, with boxId
 * filling {box_id}. Start and stop return the raw Response around a JsonObject, so callers check
 * the status themselves.
 */
package app.api2

import app.api.PageResponse
import app.mediabox.StreamStartRequest
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST

interface MediaboxService
{
    @GET("mediabox/list")
    fun getMediaBoxList(
    ): Single<PageResponse<JsonObject>>

    // Only start sends a body; stop carries none.
    @POST("mediabox/{box_id}/stream/start")
    fun postStreamStart(
        @Path("box_id") boxId: Int,
        @Body streamStart: StreamStartRequest
    ): Single<Response<JsonObject>>

    @POST("mediabox/{box_id}/stream/stop")
    fun postStreamStop(
        @Path("box_id") boxId: Int
    ): Single<Response<JsonObject>>

}
