/*
 * Makes requests conditional by attaching the ETag stored for the request's full URL string. This
 * lets the server answer 304 Not Modified when the content is unchanged.
 */
package net.landevex

import app.zalvero.api.EtagStore
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp interceptor which adds `If-None-Match` header with previously stored ETag for that url.
 */
@Suppress("ReturnCount")
class EtagInterceptor(private val etagStorage: EtagStore) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlString = request.url().toString()
        val updatedRequest = request.newBuilder()

        val etag: String? = etagStorage.getEtag(urlString)
        // A missing or blank stored ETag leaves the request as it was. header() replaces any
        // If-None-Match value already set.
        if (etag != null && !etag.isBlank()) {
            updatedRequest.header("If-None-Match", etag)
        }
        return chain.proceed(updatedRequest.build())
    }
}
