package recorder

import tracking.LiveSessionTracker

/** Records one synopsis session on an act: [start] when recording begins, [stop] when it ends. */
class SynopsisRecorder {

    private val tracker = LiveSessionTracker()

    fun start(actId: Int) {
        tracker.start(actId)
    }

    fun stop() {
        tracker.stop()
    }
}
