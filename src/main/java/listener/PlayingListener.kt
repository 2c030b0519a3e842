package listener

/** Told when playback is started (true) or paused (false). */
interface PlayingListener {
    fun onPlayingChanged(isPlaying: Boolean)
}
