/*
 * Adds an X-API-Fingerprint header to every request passing through this OkHttp interceptor,
 * asking ZalveroUtil.getFingerprint for the value on each call.
 */
package app.interceptor

import app.zalvero.ZalveroUtil
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the device fingerprint as X-API-Fingerprint. */
class FingerprintHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader("X-API-Fingerprint", ZalveroUtil.getFingerprint())
                .build()
        )
}
