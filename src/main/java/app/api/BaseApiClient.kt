/*
 * Builds a Retrofit proxy for an API interface and runs calls through it with RxJava threading.
 * Each execute call derives a new OkHttpClient from one shared client, so the connection pool and
 * response cache are reused while interceptors stay per client. It then wraps that client in a new
 * Retrofit with Gson and custom converters. Subclasses supply the base URL and may replace the
 * interceptor chain.
 */
package app.api

import app.converter.BooleanRetrofitConverterFactory
import app.converter.EnumRetrofitConverterFactory
import app.core.AppContainer
import app.interceptor.ApiKeyInterceptor
import app.interceptor.AuthorizationInterceptor
import app.interceptor.FingerprintHeaderInterceptor
import app.response.RequestIdInterceptor
import app.interceptor.WorkspaceIdInterceptor
import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class BaseApiClient<Api>(private val cls: Class<Api>) {
    private fun createConverterFactory(): Converter.Factory {
        // serializeNulls makes Gson write null properties as JSON null in request bodies instead
        // of dropping them.
        val gson = GsonBuilder()
            .serializeNulls()
            .create()

        return GsonConverterFactory.create(gson)
    }

    // A new Retrofit instance and client are built for every call.
    private val api: Api
        get() = createRetrofit(
            getBaseUrl(),
            createHttpClient()
        ).create(cls)

    // Subscribes on the IO scheduler and delivers results on the main thread.
    fun <T> execute(consumer: (Api) -> Single<T>): Single<T> =
        consumer(api)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())


    /**
     * A new interceptor on each access; BODY level sends full headers and bodies of every request
     * and response to Timber at debug level.
     */
    val loggingInterceptor: HttpLoggingInterceptor
        get() = HttpLoggingInterceptor {
            Timber.d(it)
        }.apply { level = HttpLoggingInterceptor.Level.BODY }

    protected open fun createHttpClient(): OkHttpClient {
        // OkHttp runs application interceptors in the order added, so the logger, added last, sees
        // the request as changed by every interceptor before it.
        return okHttpClientBuilder
            .addInterceptor(WorkspaceIdInterceptor())
            .addInterceptor(FingerprintHeaderInterceptor())
            .addInterceptor(ApiKeyInterceptor())
            .addInterceptor(AuthorizationInterceptor())
            .readTimeout(120L, TimeUnit.SECONDS).connectTimeout(120L, TimeUnit.SECONDS)
            .addInterceptor(RequestIdInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()
    }

    val okHttpClientBuilder: OkHttpClient.Builder
        get() {
            // A fresh builder per access keeps interceptors from piling up on the shared client,
            // which itself has none.
            return sharedHttpClient.newBuilder()
        }

    protected fun createRetrofit(
        baseUrl: String,
        client: OkHttpClient,
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(createConverterFactory())
            .callbackExecutor(Executors.newCachedThreadPool())
            .addConverterFactory(BooleanRetrofitConverterFactory())
            .addConverterFactory(EnumRetrofitConverterFactory())
            .build()
    }

    protected abstract fun getBaseUrl(): String

    companion object {
        // 10 MiB HTTP response cache
        private const val SIZE_OF_CACHE = 10 * 1024 * 1024

        // One cache, connection pool and dispatcher shared by every client built here.
        private val sharedHttpClient: OkHttpClient by lazy {
            // The application must be available on first use; lazy's synchronized default builds
            // the shared client only once.
            val ctx = AppContainer.holder.application
            OkHttpClient.Builder()
                .cache(Cache(ctx.cacheDir, SIZE_OF_CACHE.toLong()))
                .build()
        }
    }
}
