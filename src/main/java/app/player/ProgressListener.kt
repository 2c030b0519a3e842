package app.player

/**
 * Told the playback position while a video plays; both values are in milliseconds.
 */
interface ProgressListener {
    fun onProgress(position: Long, duration: Long)
}
