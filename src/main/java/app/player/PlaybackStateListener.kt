package app.player

/**
 * Told when a video starts ([enabled] true) or stops playing (false).
 */
interface PlaybackStateListener {
    fun onStateChanged(enabled: Boolean)
}
