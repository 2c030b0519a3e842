package listener

/** Told the playback position and the total length while a video plays, in milliseconds. */
interface ProgressListener {
    fun onProgress(position: Long, duration: Long)
}
