package app.player.listeners

/** The player's progress listener, under the name the video players use. */
typealias ProgressListener = listener.ProgressListener
