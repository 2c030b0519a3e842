package app.api2

import h30.y_2
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ImageService
{
    // platform is fixed in the path. density is appended from its Float string, so 3f is sent as
    // 3.0.
    @GET("static/images?platform=android")
    fun getImages(
        @Query("density") density: Float
    ): y_2<Response<ResponseBody>>
}
