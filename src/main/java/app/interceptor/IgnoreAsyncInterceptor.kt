package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Asks the server to handle the request synchronously: sends x-api-ignore-async: true. */
class IgnoreAsyncInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader("x-api-ignore-async", "true")
                .build()
        )
}
