/*
 * Retrofit client for the mediabox service of one ZalveroInstance, whose environment supplies the
 * base URL. The service and its HTTP client are built lazily on first use. Each public method
 * returns a Single that subscribes on the IO scheduler.
 */
package app.zalvero.api

import app.api.PageResponse
import app.api2.MediaboxService
import app.common.InstanceHolder
import app.context.AppContext
import app.response.RequestIdInterceptor
import app.saas.ZalveroInstance
import app.mediabox.StreamStartRequest as StartStreamRequest
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.landevex.ApiHeadersInterceptor
import com.readystatesoftware.chuck.ChuckInterceptor
import retrofit2.Response

class ZalveroApiClient(private val zalveroInstance: ZalveroInstance) : ApiClient(AppContext.context(), zalveroInstance.environment().baseUrl()) {

    /**
     * InstanceHolder gets the constructor, so it builds clients from a ZalveroInstance.
     */
    companion object : InstanceHolder<ZalveroApiClient>(::ZalveroApiClient)

    /**
     * Application interceptors run in the order added and before the base builder's network
     * interceptors. The logger, added last, sees requests after the header and request-id
     * interceptors have run.
     */
    private val api by lazy {
        val settings = app.core.PlatformSettings.of(zalveroInstance)
        val httpClient = createHttpClientBuilder()
                .addInterceptor(ApiHeadersInterceptor(settings))
                .addInterceptor(ChuckInterceptor(AppContext.context()).showNotification(false))
                .addInterceptor(RequestIdInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .build()
        createRetrofit(httpClient)
                .create(MediaboxService::class.java)
    }

    fun getMediaBoxes(): Single<PageResponse<JsonObject>> {
        // subscribeOn moves the call off the caller's thread. Results arrive on an IO thread
        // unless the caller adds observeOn.
        return api.getMediaBoxList().subscribeOn(Schedulers.io())
    }

    /**
     * The Response wrapper keeps the status code and headers available alongside the body.
     */
    fun startStream(boxId: Int, request: StartStreamRequest): Single<Response<JsonObject>> {
        return api.postStreamStart(boxId, request).subscribeOn(Schedulers.io())
    }

    fun stopStream(boxId: Int): Single<Response<JsonObject>> {
        return api.postStreamStop(boxId).subscribeOn(Schedulers.io())
    }
}
