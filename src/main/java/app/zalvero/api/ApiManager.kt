package app.zalvero.api

import app.push.PushApi
import app.AppInstance
import app.api2.ApiService
import app.api2.AuthService
import app.api2.DeviceService
import app.api2.ImageService
import app.api2.ProjectService
import app.api2.UserPointsService
import app.channelpost.ChannelPostApi
import app.channelpost.ScheduledChannelPostApi
import app.context.AppContext
import data.poster.PosterApi
import data.poster.PosterApiImpl
import app.auth.AuthorizeAction
import app.model.OAuthTokenResponse
import app.project.ProjectInfo
import base.AuthResponse
import biz.i20.campuzcore.network.NetworkException
import io.reactivex.Single
import app.core.UserSessionManager
import net.landevex.AccessTokenInterceptor
import net.landevex.EtagInterceptor
import network.mapErrorsToNetworkException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import singleton.SingletonHolder

/**
 * The one holder of the server's Retrofit services for an app instance. The [ApiService] calls are
 * members of this class; the other services are its properties. Every request goes to the
 * instance's own server address plus "/api/v1"; there is no built-in address.
 */
class ApiManager private constructor(
    private val retrofit: Retrofit,
    /** The ETags stored for this manager's instance. */
    val etagStore: EtagStore
) : ApiService by retrofit.create(ApiService::class.java) {

    private constructor(appInstance: AppInstance, etagStore: EtagStore) :
        this(Client(appInstance, etagStore).retrofit, etagStore)

    constructor(appInstance: AppInstance) : this(appInstance, EtagPreferenceStore(appInstance))

    val authService: AuthService = retrofit.create(AuthService::class.java)

    val deviceService: DeviceService = retrofit.create(DeviceService::class.java)

    val projectService: ProjectService = retrofit.create(ProjectService::class.java)

    val imageService: ImageService = retrofit.create(ImageService::class.java)

    val posterApi: PosterApi = PosterApiImpl(retrofit.create(PosterApi::class.java))

    val chatApi: ChannelPostApi = ScheduledChannelPostApi(retrofit.create(ChannelPostApi::class.java))

    val pushApi: PushApi = retrofit.create(PushApi::class.java)

    val userPointsService: UserPointsService = retrofit.create(UserPointsService::class.java)

    /**
     * Drops every stored ETag of this instance; `clearEtag()` is the same call.
     */
    fun clearEtagStorage() {
        etagStore.clearAllEtags()
    }

    fun clearEtag() = clearEtagStorage()

    /** The project's configuration and entities; a 304 answer means the stored ETag's data is current. */
    fun loadProjectInfo(): Single<Response<ProjectInfo>> = projectService.getProjectInfo()

    val projectInfo: Single<Response<ProjectInfo>>
        get() = loadProjectInfo()

    /** The image archive for this screen's density. */
    fun loadImages(): Single<Response<ResponseBody>> =
        imageService.getImages(AppContext.get().resources.displayMetrics.density)

    fun getImages(): Single<Response<ResponseBody>> = loadImages()

    /**
     * Keeps the answer's ETag under its request URL, which the ETag interceptor sends back as
     * If-None-Match. An answer without an ETag keeps nothing.
     */
    fun saveEtagForResponse(response: Response<*>) {
        val etag = response.headers().get("ETag")
        if (!etag.isNullOrBlank()) {
            etagStore.saveEtag(response.raw().request().url().toString(), etag)
        }
    }

    fun storeEtag(response: Response<*>) = saveEtagForResponse(response)

    fun clearEtagFor(url: String) {
        etagStore.clearEtag(url)
    }

    fun authorize(request: AuthorizeAction): Single<AuthResponse> =
        authService.getAuthToken(request).mapErrorsToNetworkException()

    /** Signs in even where the server would refuse a second session. */
    fun authorizeForce(request: AuthorizeAction): Single<AuthResponse> =
        authService.getAuthTokenForced(request).mapErrorsToNetworkException()

    /** Swaps an OAuth code for the provider's tokens at [url]; a non-2xx answer fails. */
    @Suppress("UNCHECKED_CAST")
    fun authorizeU2035(
        url: String,
        clientId: String,
        clientSecret: String,
        code: String,
        grantType: String
    ): Single<Response<OAuthTokenResponse>> =
        authService.getOauthToken(url, clientId, clientSecret, code, grantType)!!
            .map { response ->
                if (!response.isSuccessful) throw NetworkException(HttpException(response))
                response as Response<OAuthTokenResponse>
            }

    private class Client(appInstance: AppInstance, etagStore: EtagStore) :
        ApiClient(AppContext.get(), serverUrl(appInstance) + "/api/v1") {

        // The signed-in user's access token goes with every call (refreshed on 401/40103). The
        // interceptor is built on the first call: the instance's manager is still being built here.
        private val tokenInterceptor by lazy {
            val api = ApiManager.instanceFor(appInstance)
            AccessTokenInterceptor(UserSessionManager.instanceFor(appInstance), api, api.authService)
        }

        val retrofit: Retrofit = createRetrofit(
            createHttpClientBuilder().addInterceptor(EtagInterceptor(etagStore))
                .addInterceptor { chain -> tokenInterceptor.intercept(chain) }.build()
        )
    }

    /**
     * The manager of the current instance, for callers that reach it through `holder`.
     */
    object Holder {
        fun get(): ApiManager = ApiManager.getInstance()

        fun getInstance(): ApiManager = ApiManager.getInstance()

        val value: ApiManager
            get() = ApiManager.getInstance()
    }

    /**
     * `of(appInstance)` builds (once per instance) and selects the manager; `current()`,
     * `getInstance()`, `get()` and `instance` return the one selected last.
     */
    companion object : SingletonHolder<ApiManager, AppInstance>(::ApiManager) {

        val holder: Holder = Holder

        private fun serverUrl(appInstance: AppInstance): String {
            val url = appInstance.info().serverUrl
            require(url.isNotBlank()) { "No server address for $appInstance" }
            return url.trimEnd('/')
        }
    }
}
