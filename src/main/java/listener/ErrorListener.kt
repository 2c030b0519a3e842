package listener

import com.google.android.exoplayer2.ExoPlaybackException

/** Told when the player fails. */
interface ErrorListener {
    fun onError(e: ExoPlaybackException)
}
