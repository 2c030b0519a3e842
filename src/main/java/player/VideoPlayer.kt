/*
 * Defines the control surface shared by the Exo and web view players, plus the PlayerState values.
 * WebViewPlayer matches the stateCode numbers against codes reported by the web page.
 */
package player

import android.view.View
import io.reactivex.Observable

interface VideoPlayer {

    enum class PlayerState(val stateCode: Int) {
        NOT_STARTED(-1),
        ENDED(0),
        PLAYING(1),
        PAUSED(2),
        BUFFERING(3),
        CUED(5),
        IDLE(6),
        READY(7),
        UNDEFINED(8)
    }

    fun release()

    fun pause()
    fun seekTo(position: Long, autoPlay: Boolean)
    fun play()

    fun getStateStream(): Observable<PlayerState>
    fun resume()
    fun suspend()
    fun resumePlayback()
    fun getView(): View
    fun stopPlayback()
}
