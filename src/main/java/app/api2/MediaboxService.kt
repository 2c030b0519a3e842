package app.api2

import app.api.PageResponse
import app.mediabox.StreamStartRequest
import com.google.gson.l_2
import h30.y_2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST

interface MediaboxService
{
    // Paged through PageResponse, unlike the ListResponse used by the other services.
    @GET("mediabox/list")
    fun getMediaBoxList(
    ): y_2<PageResponse<l_2>>

    // Start sends a StreamStartRequest body, while stop identifies the box by the path alone.
    @POST("mediabox/{box_id}/stream/start")
    fun postStreamStart(
        @Path("box_id") boxId: Int,
        @Body streamStart: StreamStartRequest
    ): y_2<Response<l_2>>

    @POST("mediabox/{box_id}/stream/stop")
    fun postStreamStop(
        @Path("box_id") boxId: Int
    ): y_2<Response<l_2>>

}
