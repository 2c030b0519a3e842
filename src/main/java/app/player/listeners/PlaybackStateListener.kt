/*
 * Lets implementers handle StateListener's onStateChanged under the name onPlaybackStateChanged,
 * to which the default override passes both arguments unchanged.
 */
package app.player.listeners

import listener.StateListener

/** A player state listener told through [onPlaybackStateChanged]. */
interface PlaybackStateListener : StateListener {

    fun onPlaybackStateChanged(playWhenReady: Boolean, playbackState: Int)

    override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) =
        onPlaybackStateChanged(playWhenReady, playbackState)
}
