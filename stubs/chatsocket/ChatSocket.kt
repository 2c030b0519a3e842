// Stands in for the chat socket client (socket.io), which is not served: each emitted event goes
// to the server stand-in over HTTP as "POST socket/<event>" with the event's JSON data.
package chatsocket

import app.AppInstance
import app.context.AppContext
import app.core.UserSessionManager
import app.feed.data.FeedSocket
import app.zalvero.JsonConverter
import app.zalvero.api.ApiClient
import app.zalvero.api.ApiManager
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.landevex.AccessTokenInterceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import timber.log.Timber

/** Sends events under the instance's API address, with the signed-in user's access token, as the app's other clients do. */
class ChatSocket(private val appInstance: AppInstance = ZalveroServerInfoStorage.getServerInfoDtoOrDefault()) :
    ApiClient(AppContext.get(), appInstance.environment().baseUrl() + "/api/v1"), FeedSocket {

    private interface Events {
        @POST("socket/{event}")
        fun emit(@Path("event") event: String, @Body data: RequestBody): Completable
    }

    private val tokenInterceptor by lazy {
        val api = ApiManager.instanceFor(appInstance)
        AccessTokenInterceptor(UserSessionManager.instanceFor(appInstance), api, api.authService)
    }

    private val events: Events = createRetrofit(
        createHttpClientBuilder().addInterceptor { chain -> tokenInterceptor.intercept(chain) }.build()
    ).create(Events::class.java)

    /** Sends off the main thread; a failure is only logged. */
    override fun emit(event: String, data: Any) {
        val json = if (data is JSONObject) data.toString() else JsonConverter.gson.toJson(data)
        events.emit(event, RequestBody.create(MediaType.parse("application/json"), json))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.w(it, "Socket event %s not sent", event) })
    }
}
