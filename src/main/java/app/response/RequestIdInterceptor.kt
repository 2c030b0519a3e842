/*
 * Adds a request identifier to OkHttp calls, and one generator instance serves every call made
 * through this interceptor.
 */
package app.response

import okhttp3.Interceptor
import okhttp3.Response
import app.zalvero.RandomStringGenerator

// Tags every outgoing request with a freshly generated X-API-REQUEST-ID header.
class RequestIdInterceptor: Interceptor {

    private val requestIdGenerator = RandomStringGenerator()

    override fun intercept(chain: Interceptor.Chain): Response {
        // Requests are immutable, so a rebuilt copy carries the header, and addHeader appends, so
        // an existing header with that name is kept.
        return chain.proceed(
            chain.request().newBuilder().addHeader(
                "X-API-REQUEST-ID",
                requestIdGenerator.generate()
            ).build()
        )
    }
}
