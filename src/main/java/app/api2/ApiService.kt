/*
 * Declares the Retrofit endpoint contract for the main backend. Each method maps one HTTP verb and
 * relative path onto a request, and Retrofit generates the implementation, resolving paths against
 * its configured base URL. {placeholders} in paths are filled by @Path arguments, while @Query and
 * @Body arguments supply the rest. Most methods return an RxJava Single, so nothing is sent until
 * it is subscribed. A plain Single<T> signals a non-2xx reply as an error, whereas
 * Single<Response<T>> emits the Response itself, so the caller checks the status code and error
 * body. Many replies are left as untyped Gson JsonObject for callers to parse.
 */
package app.api2

import app.access.AccessUser
import app.access.EntityResponse
import app.account.StatusResponse
import app.response.UserInfoResponse as UserInfo
import app.body.BannerClickRequest
import app.channel.ChannelRequest
import app.comments.CommentAddRequest
import app.comments.CommentResponse
import app.content.ActiveEventsResponse
import app.content.AssetResponse
import app.content.AssetUploadResponse
import app.content.BannersResponse
import app.content.BroadcastsResponse
import app.content.DiscussionResponse
import app.content.DiscussionsResponse
import app.content.EventStatisticsResponse
import app.content.EventStatusResponse
import app.content.FileResponse
import app.content.PollListResponse
import app.content.PollResponse
import app.content.PollsAndQuizzesResponse
import app.content.RatingResponse
import app.content.TotalPointsResponse
import app.core.FireStreak
import app.files.FileRequest
import app.network.ApiCall
import app.request.AssetRequest
import app.request.CreateDiscussionChannelRequest
import app.request.CreateQuestionRequest
import app.request.DiscussionRequest
import app.request.MultiplePollVoteRequest
import app.request.RatingRequest
import app.requests.AssessmentRequest
import app.requests.EditScheduleRequest
import app.requests.EventEditRequest
import app.requests.GetFeedbackRequest
import app.requests.MeetingChangeStatusRequest
import app.requests.MeetingCreateRequest
import app.requests.NewsEditRequest
import app.requests.NewsRequest
import app.requests.ScheduleEntryRequest
import app.requests.TransactionsRequest
import app.requests.UpdateUserInfoRequest
import app.requests.UserAvatarRequest
import app.response.AgendaResponse
import app.response.CountResponse
import app.response.ListDataResponse
import app.response.ListResponse
import app.response.MeetingResponse
import app.response.PollsResponse
import app.response.SendCodeResponse
import app.response.SubmissionResponse
import app.response.UploadTransactionsResponse
import app.response.UserByQrResponse
import app.response.UserInfoResponse
import app.result.BannerClickResult
import app.streams.EventsInfo
import com.google.gson.JsonObject
import favorite.BookmarkStatus
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    companion object
    {
        const val USER_INFO = "user/info"
        const val USER_AVATAR = "user/avatar"
        const val USER_EMAIL_CODE = "user/mail_code"
        const val USER_ASSESSMENT = "user/assessment"
        const val USER_POINTS = "user/points"
        // {userId} must match the @Path name in verifyUser, or Retrofit rejects the method when
        // parsing it.
        const val USER_ID_VERIFY = "user/{userId}/verify"

        const val FORM_SUBMIT = "form/{formId}"

        const val BROADCAST_BY_ID = "broadcasts/{id}"
        const val POLLS = "polls"

        const val FORM_SUBMISSIONS = "form/{formId}/submissions"
    }

    /**
     * The list becomes one repeated query parameter per element: identifiers [3, 7] send
     * relationship[identifiers][] twice, with 3 and then 7. An empty list sends no identifier
     * parameter.
     */
    @GET(POLLS)

    fun getPolls(
        @Query("relationship[type]") relationshipType: String,
        @Query("relationship[identifiers][]") relationIdentifiers: List<Int>,
    ): Single<PollResponse>


    @GET(USER_POINTS)
    fun getUserPoints(
    ): Single<Response<CountResponse>>

    /**
     * Each Part in the list becomes its own section of the multipart body. Callers must pass at
     * least one part, because OkHttp's multipart builder refuses an empty body.
     */
    @Multipart
    @POST("asset")
    fun assetCreate(
        @Part streams: List<MultipartBody.Part>
    ): Single<AssetUploadResponse>




    @GET("content/streams/info")
    fun getStreamsList(): Single<Response<EventsInfo>>

    /**
     * A string template of a const is still a constant expression, so the annotation accepts it.
     * {id} is filled from id.
     */
    @GET("$BROADCAST_BY_ID")
    fun getBroadcastById(
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>

    @GET(USER_INFO)
    fun getUserInfo(
    ): Single<Response<UserInfo>>

    @PUT(USER_AVATAR)
    fun updateUserAvatar(
        @Body body: UserAvatarRequest
    ): Single<StatusResponse>

    @POST(USER_ID_VERIFY)
    fun verifyUser(
        @Path("userId") userId: Int
    ): Single<StatusResponse>

    @GET(USER_EMAIL_CODE)
    fun sendEmailCode(
        @Query("email") email: String
    ): Single<SendCodeResponse>

    @POST(USER_ASSESSMENT)
    fun postAssessment(
        @Body request: AssessmentRequest
    ): Single<Response<StatusResponse>>

    @GET("magic-link")
    fun requestMagicLink(
        @Query("email") email: String
    ): Single<Response<StatusResponse>>

    /**
     * The JsonObject goes through the converter unchanged as the request body, so the caller
     * builds the form fields itself.
     */
    @POST(FORM_SUBMIT)
    fun submitForm(
        @Path("formId") formId: Int,
        @Body request: JsonObject
    ): Single<StatusResponse>

    @GET("$FORM_SUBMISSIONS")
    fun getFormResponses(
        @Path("formId") formId: Int,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): Single<SubmissionResponse?>

    /**
     * type and id fill two path segments: type "news" with id 12 posts to
     * content/news/12/comments. getPostComments below reads the same path.
     */
    @POST("content/{type}/{id}/comments")
    fun addPostComment(
        @Path("type") type: String,
        @Path("id") contentId: Int,
        @Body newComment: CommentAddRequest
        ): Single<CommentResponse>



    @GET("content/{type}/{id}/comments")
    fun getPostComments(
        @Path("type") type: String,
        @Path("id") postId: Int
    ): Single<JsonObject>

    @GET("content/events/{eventId}/status")
    fun getEventStatus(
        @Path("eventId") eventId: Int
    ): Single<Response<EventStatusResponse>>

    /**
     * Three methods share this path, and the verb selects the action: GET reads the bookmark
     * state, POST adds the entity, DELETE removes it.
     */
    @GET("entities/{entityType}/{id}/favorite")
    fun getFavorite(
        @Path("entityType") entityType: String,
        @Path("id") entityId: Int
    ): Single<EntityResponse<BookmarkStatus>>

    @POST("entities/{entityType}/{id}/favorite")
    fun postFavorite(
        @Path("entityType") entityType: String,
        @Path("id") entityId: Int
    ): Single<EntityResponse<JsonObject>>

    @DELETE("entities/{entityType}/{id}/favorite")
    fun removeFavorite(
        @Path("entityType") entityType: String,
        @Path("id") entityId: Int
    ): Single<EntityResponse<JsonObject>>

    @POST("labels/{type}")
    fun postFireTag(
        @Path("type") type: String,
        @Body fireTagTappedRequest: FireStreak.SessionEvent
    ): Single<Response<StatusResponse>>







    /**
     * The Boolean is sent as the text true or false. getParticipantInfo and getParticipantsList
     * also call user/list, without this query and with different element types.
     */
    @GET("user/list")
    fun getAuthorizedUsers(
        @Query("authorized") authorized: Boolean,
    ): Single<Response<ListResponse<JsonObject>>>

    @POST("file")
    fun uploadFile(
        @Body fileRequest: FileRequest
    ): Single<FileResponse>

    @POST("polls/votes")
    fun postPollVote(
        @Body choicesList: MultiplePollVoteRequest
        ): Single<PollsResponse>


    @GET("contest/list")
    fun getContestList(): Single<ListResponse<JsonObject>>
    @DELETE("events/{id}")
    fun deleteEvent(
        @Path("id") eventId: Int,
    ): Single<StatusResponse>

    /**
     * id is a Long here, while deleteEvent takes an Int. Both write the same decimal path segment.
     */
    @GET("events/{id}")
    fun getEvent(
        @Path("id") id: Long
    ): Single<EntityResponse<JsonObject>>

    /**
     * POST adds and the DELETE below removes the same type/id pair in the user's schedule, using
     * an identical path.
     */
    @POST("my-schedule/{type}/{id}")
    fun postUserEvent(
        @Path("type") type: String,
        @Path("id") eventId: Int,
    ): Single<StatusResponse>


    @DELETE("my-schedule/{type}/{id}")
    fun deleteUserEvent(
        @Path("type") type: String,
        @Path("id") eventId: Int,
    ): Single<StatusResponse>

    @GET("my-schedule/list")
    fun getMySchedule(): Single<ListResponse<JsonObject>>

    @GET("schedule/{userId}/list")
    fun getUserSchedule(
        @Path("userId") userId: Int
    ): Single<ListResponse<JsonObject>>

    @GET("my-tickets")
    fun getMyTickets(): Single<ListResponse<JsonObject>>

    @GET("quizzes/{id}")
    fun getQuizById(
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>

    /**
     * Same path as getQuizzesAndPolls, but without the relationship filter.
     */
    @GET("quizzes-and-polls")
    fun getAllQuizzesAndPolls(
    ): Single<PollsAndQuizzesResponse>


    @GET("polls/{id}")
    fun getPollByBuidId(
        @Path("id") id: Int
    ): Single<PollResponse>

    @GET("quizzes-and-polls")
    fun getQuizzesAndPolls(
        @Query("relationship[type]") type: String,
        @Query("relationship[identifiers][]") ids: List<Int>
    ): Single<PollsAndQuizzesResponse>

    @GET("user/by-number")
    fun searchUser(
        @Query("number") number: Int
    ): Single<Response<UserInfoResponse>>

    @GET("user/qr")
    fun getUserByQr(
        @Query("qr") qr: String
    ): Single<Response<UserByQrResponse>>

    /**
     * Declared with ApiCall instead of the Single used by most endpoints here.
     */
    @PUT("user/checkin")
    fun uploadTransaction(
        @Body uploadTransactionsRequest: TransactionsRequest,
    ): ApiCall<UploadTransactionsResponse>

    /**
     * Same path as the USER_INFO constant, written as a literal. PUT sends the update, while
     * getUserInfo reads with GET.
     */
    @PUT("user/info")
    fun updateUserInfo(
        @Body updateUserInfoRequest: UpdateUserInfoRequest,
    ): Single<StatusResponse>

    @POST("schedule/event/{eventId}")
    fun addEventToSchedule(
        @Path("eventId") eventId: Int,
        @Body addEventToScheduleRequest: EditScheduleRequest,
    ): Single<StatusResponse>

    /**
     * Both segments come from arguments: type "groups" with id 5 gives groups/5, the same URL as
     * getGroup(5). type must be a single segment, because a '/' inside it is percent-encoded
     * instead of adding a path level.
     */
    @GET("{type}/{id}")
    fun getElementById(
        @Path("type") type: String,
        @Path("id") id: Long
    ): Single<EntityResponse<JsonObject>>

    @GET("groups/{id}")
    fun getGroup(
        @Path("id") id: Long
    ): Single<EntityResponse<JsonObject>>

    @GET("user/assessment/mutual")
    fun getUserAssessmentResult(
    ): Single<ListResponse<JsonObject>>


    @GET("user/{userId}")
    fun getUserInfoById(
        @Path("userId") userId: Int
    ): Single<Response<EntityResponse<AccessUser>>>

    @GET("event-lists")
    fun getEventsList(
        @Query("dateStart") dateStart: Long,
        @Query("dateEnd") dateEnd: Long
    ): Single<AgendaResponse>

    @GET("broadcast/list")
    fun getBroadcasts(): Single<Response<BroadcastsResponse>>

    /**
     * Sends the same request as getPolls. This method wraps the reply in Response and parses it as
     * PollListResponse, not PollResponse.
     */
    @GET(POLLS) fun getPollsById(
        @Query("relationship[type]") relationshipType: String,
        @Query("relationship[identifiers][]") relationPollId: List<Int>
    ): Single<Response<PollListResponse>>

    /**
     * Creates news with POST. updateQuickNews and deleteQuickNews address one item by newsId on
     * the same base path.
     */
    @POST("entities/news")
    fun createQuickNews(@Body request: NewsRequest): Single<Response<EntityResponse<JsonObject>>>

    @PUT("entities/news/{newsId}")
    fun updateQuickNews(
        @Path("newsId") newsId: Int,
        @Body request: NewsEditRequest
    ): Single<Response<EntityResponse<JsonObject>>>



    @DELETE("entities/news/{newsId}")
    fun deleteQuickNews(@Path("newsId") newsId: Int): Single<StatusResponse>

    @GET("meeting/list")
    fun meetingFetchList(): Single<Response<ListResponse<JsonObject>>>


    /**
     * Update reuses MeetingCreateRequest as its body, so the create and update payloads have the
     * same shape.
     */
    @PUT("meeting/{meetingId}")
    fun meetingUpdate(
        @Path("meetingId") meetingId: Int,
        @Body request: MeetingCreateRequest,
    ): Single<Response<MeetingResponse>>

    @PUT("meeting/{meetingId}/status")
    fun meetingUpdateStatus(
        @Path("meetingId") meetingId: Int,
        @Body request: MeetingChangeStatusRequest,
    ): Single<Response<StatusResponse>>

    @DELETE("meeting/{meetingId}")
    fun meetingDelete(
        @Path("meetingId") meetingId: Int,
    ): Single<Response<StatusResponse>>

    @POST("meeting")
    fun meetingCreate(@Body request: MeetingCreateRequest): Single<Response<MeetingResponse>>

    /**
     * POST registers and the DELETE below unregisters, on the same contest path.
     */
    @POST("contest/{id}/register")
    fun contestRegister(
        @Path("id") contestId: Int
    ): Single<EntityResponse<JsonObject>>

    @DELETE("contest/{id}/register")
    fun contestUnregister(
        @Path("id") contestId: Int
    ): Single<EntityResponse<JsonObject>>

    /**
     * Reading with GET and updating with POST share one path, and both parse RatingResponse, so an
     * update hands back the new rating state.
     */
    @GET("rating/{type}/{id}")
    fun getRatings(
        @Path("type") type: String,
        @Path("id") id: Long
    ): Single<Response<RatingResponse>>

    @POST("rating/{type}/{id}")
    fun updateRating(
        @Path("type") type: String,
        @Path("id") cId: Long,
        @Body ratingBody: RatingRequest
    ): Single<Response<RatingResponse>>

    @GET("channel/representatives/{id}")
    fun getRepresentatives(
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>

    @GET("labels/info/{eventId}/fire")
    fun getFireLabelInfo(
        @Path("eventId") eventId: Int
    ): Single<Response<EventStatisticsResponse>>

    @GET("banners")
    fun getClosest(): Single<Response<BannersResponse>>

    @POST("banners/click")
    fun registerClick(@Body wrapper: BannerClickRequest?): Single<Response<BannerClickResult>>

    /**
     * A null type leaves that query parameter out; identifier is always sent.
     */
    @GET("channel/broadcasts")
    fun getChannelBroadcasts(@Query("type") type: String?, @Query("identifier") id: Int): Single<EntityResponse<JsonObject>>

    /**
     * Like and dislike each have a POST to create and a DELETE to remove on
     * entities/{entityType}/{id}/like or /dislike. The four methods differ only in verb and last
     * segment.
     */
    @DELETE("entities/{entityType}/{id}/like")
    fun removeLike(
        @Path("entityType") entityType: String,
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>

    @GET("user/list")
    fun getParticipantInfo(): Single<Response<ListResponse<AccessUser>>>

    @DELETE("entities/{entityType}/{id}/dislike")
    fun removeDislike(
        @Path("entityType") entityType: String,
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>



    @POST("entities/{entityType}/{id}/dislike")
    fun createDislike(
        @Path("entityType") entityType: String,
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>

    @POST("entities/{entityType}/{id}/like")
    fun createLike(
        @Path("entityType") entityType: String,
        @Path("id") id: Int
    ): Single<EntityResponse<JsonObject>>

    /**
     * Null limit or offset is left out of the query string.
     */
    @GET("entities/{entityType}/list")
    fun getListOfEntities(
        @Path("entityType") entityType: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<ListDataResponse<JsonObject>>

    @GET("channel/personal")
    fun getChannelData(
        @Query("companion") companion: Int
    ): Single<EntityResponse<JsonObject>>

    @POST("channel/feedback")
    fun postChannelFeedback(@Body getChannelFeedback: GetFeedbackRequest): Single<EntityResponse<JsonObject>>

    @GET("channel/feedback")
    fun getChannelFeedback(
        @Query("type") entityType: String,
        @Query("identifier") entityId: Int
    ): Single<EntityResponse<JsonObject>>

    @PUT("events/{id}")
    fun editEvent(
        @Path("id") id: Int,
        @Body eventEditRequest: EventEditRequest
    ): Single<Response<EntityResponse<JsonObject>>>

    @POST("events")
    fun createEvent(@Body eventCreateRequest: ScheduleEntryRequest):Single<Response<EntityResponse<JsonObject>>>

    @GET("channel/tech-support")
    fun getTechSupportNumber(): Single<EntityResponse<JsonObject>>

    @POST("channel")
    fun createChannelGroup(@Body channelRequest: ChannelRequest): Single<EntityResponse<JsonObject>>

    @PUT("channel/{id}")
    fun updateChannel(
        @Path("id") id: Int,
        @Body channelRequest: ChannelRequest
    ): Single<EntityResponse<JsonObject>>

    @GET("channel/{id}")
    fun getChannel(
        @Path("id") channelId: Int
    ): Single<EntityResponse<JsonObject>>

    @POST("channel/{channelId}/post")
    fun createChannelPost(
        @Path("channelId") channelId: Int,
        @Body questionBody: CreateQuestionRequest
    ): Single<EntityResponse<JsonObject>>

    /**
     * The query is fixed in the path string, so every call asks for offset 0 with limit 1000, and
     * no parameter can page past that.
     */
    @GET("channel/list?limit=1000&offset=0")
    fun getMyChannelsList(): Single<ListResponse<JsonObject>>

    @GET("content/events/active")
    fun getActiveEvents(@Query("previousEventId") previousEventId: Int): Single<Response<ActiveEventsResponse>>

    @GET("userpoints/total")
    fun getUserTotalPoints(): Single<Response<TotalPointsResponse>>

    @GET("userpoints/transactions/{userId}")
    fun getPointsTransactions(
        @Path("userId") userId: Int
    ): Single<Response<ListResponse<JsonObject>>>

    @GET("user/list")
    fun getParticipantsList(): Single<Response<ListResponse<JsonObject>>>

    /**
     * Generic entity endpoints: POST creates under type, PUT updates and DELETE removes by type
     * and id. The bodies are raw JsonObject the caller builds.
     */
    @POST("entities/{type}")
    fun postEntities(
        @Path("type") type: String,
        @Body requestBody: JsonObject
    ): Single<EntityResponse<JsonObject>>

    @PUT("entities/{type}/{id}")
    fun updateEntities(
        @Path("type") type: String,
        @Path("id") id: Int,
        @Body requestBody: JsonObject
    ): Single<EntityResponse<JsonObject>>

    @DELETE("entities/{type}/{id}")
    fun deleteEntities(
        @Path("type") type: String,
        @Path("id") id: Int
    ): Single<StatusResponse>

    @POST("discussion")
    fun createDiscussion(@Body discussionRequest: DiscussionRequest): Single<Response<DiscussionResponse>>

    /**
     * A null companionType drops companion[type] from the query; companion[id] is always sent.
     */
    @GET("discussion/companion")
    fun getCompanionDiscussions(
        @Query("companion[type]") companionType: String?,
        @Query("companion[id]") companionId: Int
    ): Single<Response<DiscussionsResponse>>

    /**
     * A Completable ignores the reply body. It completes on a 2xx status and errors otherwise.
     */
    @PUT("assets/{asset_id}")
    fun updateAssets(
        @Path("asset_id") assetId: Int,
        @Body assetRequest: AssetRequest
    ): Completable

    /**
     * This posts a JSON body to "assets", which is a different path from the multipart upload in
     * assetCreate ("asset").
     */
    @POST("assets")
    fun addAssets(@Body assetRequest: AssetRequest): Single<AssetResponse>

    @GET("assets/{asset_id}")
    fun getAsset(
        @Path("asset_id") assetId: Int
    ): Single<EntityResponse<JsonObject>>

    @POST("channel/discussion")
    fun createChannelDiscussion(
        @Body discussionCreateRequest: CreateDiscussionChannelRequest?
    ): Single<EntityResponse<JsonObject>>

    @GET
    @Streaming
    fun downloadFile(@Url url: String): Single<ResponseBody>

    @GET
    fun getByUrl(@Url path: String): Single<JsonObject>

}
