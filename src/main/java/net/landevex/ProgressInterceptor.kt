/*
 * Wraps each response body in a ProgressResponseBody whose listener depends on the request path.
 * Only paths containing /project/info publish launch-screen progress, and every other request gets
 * a listener that does nothing. The listener is chosen before the request proceeds, and the
 * response is then rebuilt around the wrapped body.
 */
package net.landevex

import app.zalvero.ProgressListener
import app.zalvero.ProgressResponseBody
import app.launch.LaunchScreenProgressWatcher
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp interceptor to report progress when downloading content through Retrofit
 */

class ProgressInterceptor : Interceptor {

    private companion object {

        val progressScale: Float = 0.33f

        fun reportProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            // Maps download progress onto the first third of the launch-screen scale. For example,
            // 500 of 1000 bytes gives 0.33 * 500 / 1000 = 0.165.
            val progress =
                progressScale * bytesRead / contentLength // first 1/3 of progress goes to download

            LaunchScreenProgressWatcher.publishProgress(progress)
        }

        /**
         * Used for all other requests, so their body is still wrapped but nothing is published.
         */
        fun ignoreProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            // do nothing
        }

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val projectInfoRequested = request.url().encodedPath().contains("/project/info")

        val listener =
            if (projectInfoRequested) {
                ProgressListener { bytesRead: Long, contentLength: Long, done: Boolean ->
                    reportProgress(bytesRead, contentLength, done)
                }
            } else {
                ProgressListener { bytesRead: Long, contentLength: Long, done: Boolean ->
                    ignoreProgress(
                        bytesRead,
                        contentLength,
                        done
                    )
                }
            }

        val originalResponse = chain.proceed(chain.request())

        val originalBody = originalResponse.body()
        val responseWithProgress = originalResponse.newBuilder()
            .body(originalBody?.let { ProgressResponseBody(it, listener) })
            .build()

        return responseWithProgress
    }

}
