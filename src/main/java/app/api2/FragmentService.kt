/*
 * Declares Retrofit endpoints for video fragments, streams, dossiers, tags, labels and fire
 * events, each returning a Single that sends its request on subscription. Some paths are private
 * constants that already hold a fixed query, and @Query arguments are appended after it. Paging
 * uses limit/offset pairs, and several return types are nullable.
 */
package app.api2

import app.account.StatusResponse
import app.body.FireEvent
import l3.DataLayer
import app.fragment.FragmentCreateRequest
import app.fragment.FragmentCreateResponse
import app.fragment.FragmentModel
import app.fragment.FragmentUpdateRequest
import app.request.LikeRequest
import app.response.ListResponse
import app.result.AvailableDossier
import app.result.MyInfo
import app.result.Tags
import app.result.TopHashtag
import app.result.ViewerAuth
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FragmentService {
    /**
     * Private constants can be used in this interface's annotations but not outside it. FRAGMENTS
     * carries a fixed condition[fragment_type] filter that every request through it keeps.
     */
    companion object {
        private const val MY_INFO = "me/info"
        private const val FRAGMENTS = "fragment/list?condition[fragment_type]=user_video_fragment"
        private const val FRAGMENTS_LIST = "bm/fragment/{data_layer_id}/editor-fragment"
        private const val LABEL_CREATE = "bm/label"
    }

    /**
     * PUT likes and the DELETE below unlikes on the same fragment path.
     */
    @PUT("fragment/{id}/like")
    fun fragmentLike(@Path("id") id: Long): Single<StatusResponse>

    @DELETE("fragment/{id}/like")
    fun fragmentUnlike(@Path("id") id: Long): Single<StatusResponse>

    /**
     * Fragments and streams read tags from parallel paths, and both parse into Tags.
     */
    @GET("fragment/{id}/tags")
    fun fragmentTag(@Path("id") id: Long): Single<Tags>

    @GET("stream/{id}/tags")
    fun streamTag(@Path("id") id: Long): Single<Tags>

    @GET("fragment/tophashtags")
    fun fetchTopHashTags(): Single<ListResponse<TopHashtag>>

    @GET("$MY_INFO")
    fun fetchMyInfo(): Single<MyInfo?>

    /**
     * An absolute URL in the annotation overrides the base URL, so this request goes to a
     * different host from the rest of the interface. eid and key become query parameters.
     */
    @GET("https://edge-aux.facecast.net/viewer_auth")
    fun fetchViewerAuth(
        @Query(value = "eid") eid: Int,
        @Query(value = "key") key: String,
    ): Single<ViewerAuth?>

    @GET("bm/dossier/available")
    fun fetchAvailableDossiers(
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") offset: Int,
    ): Single<ListResponse<AvailableDossier>>

    /**
     * A null userId drops condition[profile_id], leaving only the fixed type filter and paging.
     */
    @GET("$FRAGMENTS")
    fun fetchUserVideoFragments(
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") offset: Int,
        @Query(value = "condition[profile_id]") userId: Int?,
    ): Single<ListResponse<FragmentModel>>

    @GET("bm/dossier/{id}/full-stream")
    fun fetchDossierStreams(
        @Path(value = "id") id: Int,
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") offset: Int,
    ): Single<ListResponse<FragmentModel>>

    /**
     * The Kotlin parameter skip is sent as the offset query parameter, next to the Long position.
     */
    @GET("fragment/editor_video_fragment/{id}/children-by-time")
    fun fetchChildrenByTime(
        @Path(value = "id") id: Int,
        @Query(value = "position") position: Long,
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") skip: Int,
    ): Single<ListResponse<FragmentModel>?>?

    @PUT("fragment/{id}/delete")
    fun fetchDeleteFragment(@Path(value = "id") id: Int): Single<FragmentModel?>?

    @PUT("fragment/{id}")
    fun fetchUpdateFragment(
        @Path(value = "id") id: Int,
        @Body request: FragmentUpdateRequest,
    ): Single<FragmentModel?>

    /**
     * Combines the fixed condition[type]=video_stream with the caller's entity id.
     */
    @GET("data_layer/list?condition[type]=video_stream")
    fun fetchUserStreams(
        @Query(value = "condition[entity_id]") am_user_id: Int,
    ): Single<ListResponse<DataLayer>>

    /**
     * Fixed type=video_stream filter. Items parse as synopsis.Synopsis.Fragment, not
     * FragmentModel.
     */
    @GET("data_layer_item/list?type=video_stream")
    fun fetchEditorFragment(
        @Query(value = "condition[data_layer_id]") id: Int,
    ): Single<ListResponse<synopsis.Synopsis.Fragment>?>?

    @GET("bm/main")
    fun fetchMainDossier(
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") offset: Int,
    ): Single<ListResponse<FragmentModel>>

    @POST("fragment")
    fun createFragment(@Body request: FragmentCreateRequest): Single<FragmentCreateResponse>

    /**
     * As in fetchChildrenByTime, skip is sent as offset.
     */
    @GET("fragment/{id}/children")
    fun fetchFragmentChildren(
        @Path(value = "id") id: Int,
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") skip: Int,
    ): Single<ListResponse<FragmentModel>>

    fun fetchFragments(id: Int): Single<ListResponse<Any>?>?

    fun fetchFragmentsByKey(id: Any?): Single<ListResponse<Any>?>?

    @GET(FRAGMENTS_LIST)
    fun fetchFragmentsList(
        @Path(value = "data_layer_id") id: Int,
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") offset: Int,
    ): Single<ListResponse<FragmentModel>?>?

    @POST("$LABEL_CREATE")
    fun createLabel(@Body request: LikeRequest): Single<StatusResponse>

    /**
     * POST creates and the PUT below updates by id. Retrofit rejects a null body value, so a null
     * model fails the call.
     */
    @POST("bm/fire-event")
    fun createFireEvent(@Body model: FireEvent?): Single<FireEvent?>

    @PUT("bm/fire-event/{id}")
    fun updateFireEvent(
        @Path(value = "id") id: Int,
        @Body model: FireEvent?,
    ): Single<FireEvent?>
}
