/*
 * Adds X-API-KEY to every request, reading the key from the current server's config on each call
 * rather than once at construction.
 */
package app.interceptor

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the current instance's API key as X-API-KEY. */
class ApiKeyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val apiKey = ZalveroServerInfoStorage.currentServer().config.apiKey
        return chain.proceed(chain.request().newBuilder().addHeader("X-API-KEY", apiKey).build())
    }
}
