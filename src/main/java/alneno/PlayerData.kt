package alneno

/** What the player reports once a video is loaded: its [duration] in ms. */
class PlayerData(val duration: Long)
