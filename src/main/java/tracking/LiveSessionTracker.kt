package tracking

import android.os.SystemClock
import timber.log.Timber

/**
 * Measures one recording session on a live stream: [start] marks its stream and start, [stop]
 * logs how long it lasted. A stop without a start does nothing.
 */
class LiveSessionTracker {

    private var streamId = 0
    private var startedAt = 0L

    fun start(streamId: Int) {
        this.streamId = streamId
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt == 0L) return
        val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
        Timber.i("Live session on stream %d lasted %d s", streamId, seconds)
        startedAt = 0L
    }
}
