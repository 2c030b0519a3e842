package alneno

import model.Part

class PlaybackClock(part: Part?) {
    var elapsed: Long = 0

    /**
     * Milliseconds from part duration; 90 s gives 90_000.
     */
    private val startTime: Long = if (part == null) 0 else (part.durationSeconds * 1000).toLong()

    val position: Long
        get() = startTime + elapsed

    fun reset() {
        // Elapsed time is kept as is.
    }
}
