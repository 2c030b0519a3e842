package app.zalvero

/**
 * Told how much of a response body has been read; [done] is true once the body is exhausted.
 */
fun interface ProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
