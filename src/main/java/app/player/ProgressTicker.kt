/*
 * Polls the player on the main looper every 30 ms and passes its raw position and duration to the
 * callback; duration is not clamped here, unlike in ExoPlayerDelegate.getDuration.
 */
package app.player

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.SimpleExoPlayer

class ProgressTicker(
    val player: SimpleExoPlayer,
    val onProgressChanged: (position: Long, total: Long) -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())
    private val runnable = object : Runnable {
        override fun run() {
            val currentPosition = player.currentPosition
            val total = player.duration
            onProgressChanged(currentPosition, total)

            handler.postDelayed(this, 30)
        }
    }

    fun start() {
        // Clearing first keeps repeated start() calls from running two loops.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }

}
