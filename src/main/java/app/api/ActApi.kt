/*
 * Declares the Retrofit endpoints for acts, persons, emojis, playlists, labels, fire bar charts
 * and stream files, each returning an RxJava Single that sends its request when subscribed. Paths
 * resolve against the base URL that ActApiClient supplies. The two Vimeo endpoints are the
 * exception: their absolute URLs replace that base URL. getDynamicItems is the other exception,
 * since it takes its whole URL as an argument.
 */
package app.api

import app.model.Act
import app.model.ActView
import app.model.Emoji
import app.model.ContentPayload
import app.model.ExpandedAct
import app.model.FireBarChart
import app.model.Label
import app.model.Oembed
import app.model.Person
import app.model.StreamFile
import app.model.VimeoConfig
import app.playlist.PlaylistItems
import app.request.ImportActRequest
import app.request.LabelRequest
import app.response.ActHash
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ActApi {
    @GET("act/{id}/expanded")
    fun getExpandedAct(@Path("id") actId: Int): Single<ExpandedAct>

    /**
     * Sends a POST with no body and parses the reply as an ActView.
     */
    @POST("fire/act/{id}/view")
    fun getActView(@Path("id") actId: Int): Single<ActView>

    @GET("fire/emoji/list")
    fun listEmojis(@Query("limit") limit: Int, @Query("offset") offset: Int): Single<PageResponse<Emoji>>

    /**
     * Retrofit rejects a null path value, so both nullable arguments must be non-null by the time
     * the request is built.
     */
    @GET("hash/act/{alias}/{base_personal_hash}")
    fun getActHash(
        @Path("alias") actAlias: String?,
        @Path("base_personal_hash") actHash: String?,
    ): Single<ActHash>

    @GET("https://player.vimeo.com/video/{video_id}/config")
    fun getVimeoConfig(@Path("video_id") videoId: String?): Single<VimeoConfig>

    @GET("fire/broadcast/active")
    fun getActiveBroadcast(): Single<Act>

    @GET("digest/dynamic/fire-bar-chart/act/{act_id}")
    fun getFireBarChart(
        @Path("act_id") actId: Int,
        @Query("count_of_pieces") count: Int,
    ): Single<FireBarChart>

    @GET("fire/stream_file/{stream_id}")
    fun getStreamFile(
        @Path("stream_id") streamId: Int,
    ): Single<StreamFile>

    // Loads playlist items from a full URL instead of a path relative to the base URL.
    @GET
    fun getDynamicItems(
        @Url url: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("dynamic_properties[]") props: List<String>,
        @Query("dynamic_properties[]") sceneFiresCount: List<String>,
        @Query("dynamic_properties[]") sceneFireAuthorsCount: List<String>
    ): Single<PlaylistItems>

    @GET("act/{id}")
    fun getAct(@Path("id") id: Int): Single<Act>

    @PUT("act/import")
    fun importAct(@Body request: ImportActRequest): Single<ContentPayload?>

    @GET("person/{id}")
    fun getPerson(@Path("id") id: Int): Single<Person>

    /**
     * Each element of the three lists becomes its own dynamic_properties[] query parameter, in
     * declaration order. For example, props = [a] and sceneFiresCount = [b] give
     * dynamic_properties[]=a&dynamic_properties[]=b, and an empty list adds nothing.
     * getDynamicItems builds its query the same way.
     */
    @GET("fire/playlist/{playlist_id}/item/list")
    fun listPlaylistItems(
        @Path("playlist_id") id: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("dynamic_properties[]") props: List<String>,
        @Query("dynamic_properties[]") sceneFiresCount: List<String>,
        @Query("dynamic_properties[]") sceneFireAuthorsCount: List<String>
    ): Single<PlaylistItems>

    @PUT("fire/label/{id}")
    fun updateLabel(@Path("id") id: Int, @Body request: LabelRequest): Single<Label>

    @GET("https://vimeo.com/api/oembed.json")
    fun getOembed(@Query("url") url: String?): Single<Oembed>

    /**
     * Same endpoint as getFireBarChart, narrowed by the started and finished query values.
     */
    @GET("digest/dynamic/fire-bar-chart/act/{act_id}")
    fun getFireBarChartRange(
        @Path("act_id") actId: Int,
        @Query("count_of_pieces") count: Int,
        @Query("started") started: Int,
        @Query("finished") finished: Int,
    ): Single<FireBarChart>

}
