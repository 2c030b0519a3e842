package app.zalvero.api

import app.AppInstance
import app.api2.ApiService
import app.api2.AuthService
import app.api2.DeviceService
import app.api2.ImageService
import app.api2.ProjectService
import app.channelpost.ChannelPostApi
import app.channelpost.ScheduledChannelPostApi
import app.context.AppContext
import data.poster.PosterApi
import data.poster.PosterApiImpl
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

    constructor(appInstance: AppInstance) :
        this(Client(appInstance).retrofit, EtagPreferenceStore(appInstance))

    val authService: AuthService = retrofit.create(AuthService::class.java)

    val deviceService: DeviceService = retrofit.create(DeviceService::class.java)

    val projectService: ProjectService = retrofit.create(ProjectService::class.java)

    val imageService: ImageService = retrofit.create(ImageService::class.java)

    val posterApi: PosterApi = PosterApiImpl(retrofit.create(PosterApi::class.java))

    val chatApi: ChannelPostApi = ScheduledChannelPostApi(retrofit.create(ChannelPostApi::class.java))

    /**
     * Drops every stored ETag of this instance; `clearEtag()` is the same call.
     */
    fun clearEtagStorage() {
        etagStore.clearAllEtags()
    }

    fun clearEtag() = clearEtagStorage()

    private class Client(appInstance: AppInstance) :
        ApiClient(AppContext.get(), serverUrl(appInstance) + "/api/v1") {

        val retrofit: Retrofit = createRetrofit(createHttpClientBuilder().build())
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
