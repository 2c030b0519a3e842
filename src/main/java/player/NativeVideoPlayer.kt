/*
 * Wraps a VideoView and keeps its MediaPlayer from the prepared callback, which applies the mute
 * setting, reports the length, seeks to the start offset and marks the state ready. State goes out
 * through a behaviour subject, so a new subscriber gets the latest state at once. While playing, a
 * main-thread ticker reports positions; pause, completion and release remove it, and play restarts
 * it. Positions going in and out are shifted by the start offset in milliseconds.
 */
package player

import alneno.VideoDuration
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.VideoView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Plays a video file or stream address in a platform VideoView. [startTime] and [endTime] are in
 * seconds; positions are reported every 100 ms relative to [startTime].
 */
class NativeVideoPlayer(
    context: Context,
    private var videoUrl: String,
    startTime: Long?,
    endTime: Long?
) : BaseVideoPlayer(startTime, endTime) {

    private val videoView = VideoView(context)
    private val stateSubject = BehaviorSubject.createDefault(VideoPlayer.PlayerState.NOT_STARTED)
    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var muted = false
    /**
     * Start offset in ms; for example, startTime 5 gives 5000, so a video position of 7000 is
     * reported as 2000.
     */
    private val startMillis = (startTime ?: 0L) * 1000

    private val positionTicker = object : Runnable {
        override fun run() {
            val position = videoView.currentPosition - startMillis
            // Iterating a copy lets a listener add or remove listeners during the callback.
            positionListeners.toList().forEach { it(position) }
            handler.postDelayed(this, 100)
        }
    }

    init {
        videoView.setOnPreparedListener { player ->
            mediaPlayer = player
            applyVolume()
            // With an end time, the reported length is that end in ms; otherwise it is the file
            // length minus the offset, so a 60000 ms file with startTime 5 gives 55000.
            val length = endTime?.let { it * 1000 } ?: (player.duration - startMillis)
            durationListeners.toList().forEach { it(VideoDuration(length)) }
            if (startMillis > 0) {
                videoView.seekTo(startMillis.toInt())
            }
            stateSubject.onNext(VideoPlayer.PlayerState.READY)
        }
        videoView.setOnCompletionListener {
            stopPlayback()
            stateSubject.onNext(VideoPlayer.PlayerState.ENDED)
        }
        videoView.setOnErrorListener { _, what, _ ->
            errorListeners.toList().forEach { it(what) }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not call the completion listener.
            true
        }
        videoView.setVideoURI(Uri.parse(videoUrl))
    }

    /** Switches to another rendition of the same video, keeping the position. */
    fun setVideoUrl(url: String) {
        val position = videoView.currentPosition
        val playing = videoView.isPlaying
        videoUrl = url
        videoView.setVideoURI(Uri.parse(url))
        videoView.seekTo(position)
        if (playing) {
            play()
        }
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        applyVolume()
    }

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
    }

    override fun release() {
        stopPlayback()
        videoView.stopPlayback()
        mediaPlayer = null
        stateSubject.onNext(VideoPlayer.PlayerState.IDLE)
    }

    override fun pause() {
        videoView.pause()
        stopPlayback()
        stateSubject.onNext(VideoPlayer.PlayerState.PAUSED)
    }

    override fun seekTo(position: Long, autoPlay: Boolean) {
        videoView.seekTo((position + startMillis).toInt())
        if (autoPlay) {
            play()
        }
    }

    override fun play() {
        videoView.start()
        resumePlayback()
        stateSubject.onNext(VideoPlayer.PlayerState.PLAYING)
    }

    override fun getStateStream(): Observable<VideoPlayer.PlayerState> = stateSubject.hide()

    override fun resume() = play()

    override fun suspend() = pause()

    override fun resumePlayback() {
        // Removing the ticker first keeps at most one queued, so repeated play calls do not
        // multiply the position reports.
        stopPlayback()
        handler.post(positionTicker)
    }

    override fun getView(): View = videoView

    override fun stopPlayback() {
        handler.removeCallbacks(positionTicker)
    }
}
