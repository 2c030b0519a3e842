/*
 * Drives one VideoView at a time: play releases the previous one, sets its listeners and loads the
 * uri, and once prepared it seeks to startMs and resumes. While playing, a main-thread ticker runs
 * every 500 ms and either reports progress or pauses at endMs. setPlaying is the single place that
 * changes the playing flag, cancels the ticker on stop and notifies state listeners.
 */
package app.playback

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.VideoView
import app.player.PlaybackStateListener
import app.player.ProgressListener

/**
 * Plays one video in a [VideoView], optionally only the range [startMs, endMs), and tells its
 * listeners the position (every half second while playing) and when playback starts or stops.
 */
class VideoViewPlayer {

    private val progressListeners = ArrayList<ProgressListener>()
    private val stateListeners = ArrayList<PlaybackStateListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var videoView: VideoView? = null
    private var startMs = 0L
    private var endMs: Long? = null
    private var playing = false

    private val ticker = object : Runnable {
        override fun run() {
            val view = videoView ?: return
            val position = view.currentPosition.toLong()
            val end = endMs
            // Reaching endMs pauses instead of reporting; for example, with the range 10000–15000
            // a position of 15020 stops playback.
            if (end != null && position >= end) {
                pause()
                return
            }
            // With a range, position and duration are relative to it: position 12000 in the range
            // 10000–15000 is reported as 2000 of 5000.
            progressListeners.forEach { it.onProgress(if (end != null) position - startMs else position, duration(view)) }
            handler.postDelayed(this, TICK_MS)
        }
    }

    val isPlaying: Boolean get() = playing

    fun addProgressListener(listener: ProgressListener) {
        progressListeners.add(listener)
    }

    fun addPlaybackStateListener(listener: PlaybackStateListener) {
        stateListeners.add(listener)
    }

    /** Loads [uri] into [view] and starts playing at [startMs]; stops at [endMs] when given. */
    fun play(view: VideoView, uri: Uri, startMs: Long = 0L, endMs: Long? = null) {
        // Released first, so the old view stops and the ticker is removed before the new view is
        // set up.
        release()
        videoView = view
        this.startMs = startMs
        this.endMs = endMs
        view.setOnPreparedListener {
            view.seekTo(startMs.toInt())
            resume()
        }
        view.setOnCompletionListener { setPlaying(false) }
        view.setOnErrorListener { _, _, _ ->
            setPlaying(false)
            false
        }
        view.setVideoURI(uri)
    }

    fun resume() {
        val view = videoView ?: return
        val end = endMs
        // Resuming at or past the range's end starts the range again from startMs.
        if (end != null && view.currentPosition >= end) view.seekTo(startMs.toInt())
        view.start()
        setPlaying(true)
        // Removing before posting keeps a single ticker running when resume is called repeatedly.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    fun pause() {
        videoView?.pause()
        setPlaying(false)
    }

    fun toggle() {
        if (playing) pause() else resume()
    }

    fun release() {
        handler.removeCallbacks(ticker)
        videoView?.stopPlayback()
        videoView = null
        setPlaying(false)
    }

    private fun duration(view: VideoView): Long {
        val end = endMs
        return if (end != null) end - startMs else view.duration.toLong()
    }

    private fun setPlaying(value: Boolean) {
        // Repeated calls with the same value notify no listener.
        if (playing == value) return
        playing = value
        if (!value) handler.removeCallbacks(ticker)
        stateListeners.forEach { it.onStateChanged(value) }
    }

    private companion object {
        const val TICK_MS = 500L
    }
}
