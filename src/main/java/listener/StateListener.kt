package listener

/** Told the player's play-when-ready flag and playback state (Player.STATE_*) on each change. */
interface StateListener {
    fun onStateChanged(playWhenReady: Boolean, playbackState: Int)
}
