package net.landevex

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp interceptor which adds `Connection: close` header in request.
 */
class ConnectionCloseInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Asks for the connection to be closed after this exchange instead of being kept for
        // reuse.
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Connection", "close")
                .build()
        )
    }

}
