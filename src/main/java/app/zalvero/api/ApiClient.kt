/*
 * Base for Retrofit clients. A subclass takes createHttpClientBuilder, adds its own interceptors,
 * builds the client and passes it to createRetrofit. The builder uses this instance's persistent
 * cookie jar, a 10 MiB cache in the app cache directory, and 120-second read and connect timeouts.
 * The base URL is normalized once at construction.
 */
package app.zalvero.api

import android.content.Context
import app.zalvero.JsonConverter
import com.google.gson.Gson
import net.landevex.ConnectionCloseInterceptor
import net.landevex.ProgressInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

open class ApiClient(private val appContext: Context, baseUrl: String) {

    private val cookieJar = PersistentCookieStore(appContext)
    private var baseUrl = normalizeBaseUrl(baseUrl)

    companion object {

        private fun logMessage(message: String?) {
            Timber.d(message)
        }
    }

    protected fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // Logs full request and response bodies through Timber at debug level.
        return HttpLoggingInterceptor(::logMessage).apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
    }

    protected fun createHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addNetworkInterceptor(ProgressInterceptor())
                .addNetworkInterceptor(ConnectionCloseInterceptor())
                .apply(fun OkHttpClient.Builder.() {
                    cache(Cache(appContext.cacheDir, (10 * 1024 * 1024).toLong()))
                    val timeout: Long = 120
                    readTimeout(timeout, TimeUnit.SECONDS)
                    connectTimeout(timeout, TimeUnit.SECONDS)
                    // Runs after the settings above, so a setter it calls can replace them.
                    OkHttpBuilderConfig.configure(this)
                })
    }

    /**
     * Retrofit tries converter factories in the order added. ToStringConverterFactory is asked
     * first, so Gson handles only the types it declines.
     */
    protected fun createRetrofit(client: OkHttpClient, gson: Gson = JsonConverter.gson): Retrofit {
        Timber.d("Initialize retrofit with baseUrl=$baseUrl")
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(Executors.newCachedThreadPool())
                .build()
    }

    private fun normalizeBaseUrl(baseUrl: String): String {
        val url = Regex("(?<!https?:)//").replace(baseUrl, "/")
        return if (url.lastOrNull() == '/') url else "$url/"
    }
}
