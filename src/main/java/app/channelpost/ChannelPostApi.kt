/*
 * Declares the Retrofit endpoints for channel posts: edit, create, paged listing, delete, and
 * adding or removing a like. Each call returns an RxJava Single that carries out the request when
 * subscribed. Single-post calls wrap a JsonObject in EntityResponse, and the list call wraps them
 * in a ListResponse.
 */
package app.channelpost

import app.access.EntityResponse
import app.post.ChannelPost
import app.response.ListResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelPostApi {
    @PUT("post/{postId}")
    fun editPost(@Path("postId") postId: Int, @Body channelPost: ChannelPost): Single<EntityResponse<JsonObject>>

    @POST("channel/{channelId}/post")
    fun createPost(@Path("channelId") channelId: Int, @Body channelPost: ChannelPost): Single<EntityResponse<JsonObject>>

    /**
     * Page size and starting index go into the query string; with a size of 20, the third page
     * uses offset 40.
     */
    @GET("channel/{channelId}/post/list")
    fun getPosts(
        @Path("channelId") channelId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ListResponse<JsonObject>>


    @DELETE("post/{postId}")
    fun deletePost(@Path("postId") postId: Int): Single<EntityResponse<JsonObject>>


    /**
     * Liking and unliking use the same path, POST to add and DELETE to remove, with no body.
     */
    @POST("post/{postId}/like")
    fun addLike(@Path("postId") postId: Int): Single<EntityResponse<JsonObject>>

    @DELETE("post/{postId}/like")
    fun removeLike(@Path("postId") postId: Int): Single<EntityResponse<JsonObject>>
}
