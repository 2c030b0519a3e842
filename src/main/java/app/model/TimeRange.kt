package app.model

/**
 * A part of a video, in seconds: it starts at [start]; the players read [end] as the length played
 * from there.
 */
data class TimeRange(val start: Long, val end: Long)
