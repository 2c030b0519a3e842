package recording

/**
 * The recording that was running when the app went to the background, kept until the app comes
 * back to the foreground or the screen is left.
 */
object AccessSettings {

    class Recording(val streamId: Int, val startTime: Long, val message: String)

    var pendingRecording: Recording? = null
        private set

    fun trackRecording(streamId: Int, startTime: Long, message: String) {
        pendingRecording = Recording(streamId, startTime, message)
    }

    fun clear() {
        pendingRecording = null
    }
}
