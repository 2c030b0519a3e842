package control

/** A view that shows how far playback has got, in milliseconds. */
interface PlaybackControl {
    fun setDuration(duration: Long)
    fun setPassed(passed: Long)
}
