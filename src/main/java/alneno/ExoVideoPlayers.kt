package alneno

import player.ExoVideoPlayer

/** The factory of ExoVideoPlayers: their companion. */
val ExoVideoPlayer.Companion.factory: ExoVideoPlayer.Companion
    get() = this
