/*
 * Fetches static images for the android platform at the given density, returning the raw Response
 * so the caller reads the status and body bytes itself.
 */
package app.api2

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ImageService
{
    @GET("static/images?platform=android")
    fun getImages(
        @Query("density") density: Float
    ): Single<Response<ResponseBody>>
}
