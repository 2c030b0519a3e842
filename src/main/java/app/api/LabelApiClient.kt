/*
 * Creates labels through LabelApi, using the same base URL source as ActApiClient but its own
 * interceptor chain.
 */
package app.api

import app.core.AuthHolder
import app.interceptor.ApiKeyInterceptor
import app.interceptor.AuthorizationInterceptor
import app.interceptor.FingerprintHeaderInterceptor
import app.interceptor.IgnoreAsyncInterceptor
import app.response.RequestIdInterceptor
import app.request.LabelRequest
import okhttp3.OkHttpClient

class LabelApiClient :
    BaseApiClient<LabelApi>(LabelApi::class.java),
    LabelApi {
    override fun createLabel(request: LabelRequest) = execute { it.createLabel(request) }

    override fun getBaseUrl(): String {
        return AuthHolder.current.get()
    }

    override fun createHttpClient(): OkHttpClient {
        // Unlike the base chain, this one adds no WorkspaceIdInterceptor but adds
        // IgnoreAsyncInterceptor. It sets no timeouts, so OkHttp's 10-second defaults from the
        // shared client apply.
        return okHttpClientBuilder
            .addInterceptor(FingerprintHeaderInterceptor())
            .addInterceptor(ApiKeyInterceptor())
            .addInterceptor(AuthorizationInterceptor())
            .addInterceptor(IgnoreAsyncInterceptor())
            .addInterceptor(RequestIdInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()
    }
}
