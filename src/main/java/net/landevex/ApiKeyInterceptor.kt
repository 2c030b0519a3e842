/*
 * Adds the device fingerprint and the configured API key to each request, reading both again on
 * every call.
 */
package net.landevex

import app.zalvero.ZalveroUtil
import app.AppInstance
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp interceptor which adds the device fingerprint
 * and the API key in headers
 */

class ApiKeyInterceptor(private val appInstance: AppInstance) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val fingerprint = ZalveroUtil.getFingerprint()
        val insideApiKey = appInstance.config.apiKey
        // The key goes in the Authorization header with an "Api-key " prefix, e.g. key k1 gives
        // "Api-key k1".
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("X-API-Fingerprint", fingerprint)
                .addHeader("Authorization", "Api-key $insideApiKey")
                .build()
        )
    }

}
