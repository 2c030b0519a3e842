/*
 * Declares the Retrofit endpoints for posters: paging and searching the list, reading one,
 * creating, editing and deleting. Create and edit send the same CreatePosterRequest body, and
 * results come back as raw Gson JsonObject payloads inside the app's response wrappers.
 */
package data.poster

import app.access.EntityResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import base.AuthResponse
import app.response.ListDataResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PosterApi {

  /**
   * Deletion uses the entities path, not posters, and returns the whole Response so callers can
   * check the HTTP status.
   */
  @DELETE("entities/poster/{id}")
  fun deletePoster(@Path("id") posterId: Int): Single<Response<AuthResponse>>

  @GET("posters")
  fun getPosters(
    @Query("offset") offset: Int,
    @Query("limit") limit: Int,
    @Query("search") search: String? = null,
    @Query("only_my") onlyMy: Boolean? = null,
  ): Single<ListDataResponse<JsonObject>>

  @GET("posters/{id}")
  fun getPoster(@Path("id") posterId: Int): Single<EntityResponse<JsonObject>>

  @PUT("posters/{id}")
  fun editPoster(@Path("id") posterId: Int, @Body request: CreatePosterRequest): Single<EntityResponse<JsonObject>>

  @POST("posters")
  fun createPoster(@Body request: CreatePosterRequest): Single<EntityResponse<JsonObject>>
}
