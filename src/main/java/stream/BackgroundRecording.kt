package stream

import recording.AccessSettings

/**
 * The recording that goes on while the app is in the background: [start] keeps its act, start
 * time and title until [stop].
 */
object BackgroundRecording {

    @JvmStatic
    fun start(actId: Int, startTime: Long, title: String) {
        AccessSettings.trackRecording(actId, startTime, title)
    }

    @JvmStatic
    fun stop() {
        AccessSettings.clear()
    }
}
