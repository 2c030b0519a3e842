package app.player.listeners

/** The player's error listener, under the name the video players use. */
typealias ErrorListener = listener.ErrorListener
