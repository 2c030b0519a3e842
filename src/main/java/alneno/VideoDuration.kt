package alneno

/** Length of a video, or the position it has reached, in milliseconds. */
data class VideoDuration(val millis: Long)
