package player

import app.player.ExoPlayerDelegate

/** The playback position in milliseconds; 0 without a player. */
val ExoPlayerDelegate.currentPosition: Long
    get() = getCurrentPosition()
