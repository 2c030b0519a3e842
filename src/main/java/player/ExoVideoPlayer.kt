/*
 * Adapts an ExoPlayerDelegate to the VideoPlayer contract. Construction builds the delegate,
 * starts playing the given media right away and registers four delegate listeners that fan events
 * out to the inherited listener lists. Errors arrive as the exception type code, progress as the
 * position only, qualities unchanged, and each state change as a fresh duration plus a resolved
 * PlayerState. play and pause publish PLAYING and PAUSED themselves before calling the delegate,
 * while the lifecycle calls only forward to it.
 */
package player

import alneno.VideoDuration
import android.app.Activity
import android.view.View
import app.model.Video
import app.player.ExoPlayerDelegate
import app.player.QualitySelectionDialog
import app.player.listeners.ErrorListener
import app.player.listeners.PlaybackStateListener
import app.player.listeners.ProgressListener
import app.player.listeners.QualityListener
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import media.Media
import media.UriMedia
import media.VideoSourceMedia
import player.VideoPlayer.PlayerState

class ExoVideoPlayer(
        exoPlayerView: PlayerView,
        videoRequest: Media,
        startTime: Long?,
        endTime: Long?
) : BaseVideoPlayer(startTime, endTime) {

    private val player = buildPlayer(videoRequest, exoPlayerView)

    /**
     * A PublishSubject keeps no last value, so a subscriber that arrives after a state change
     * waits for the next one.
     */
    private val stateSubject = PublishSubject.create<PlayerState>()

    // start and end (start + length) converted to microseconds
    private fun Long?.toTimeRange(end: Long?): Pair<Long, Long>? =
            if (this == null || end == null) null
            else (this * 1000 * 1000) to ((this + end) * 1000 * 1000)

    /**
     * Holds the owning player twice: once to reach the duration listeners and once to reach the
     * state subject. buildPlayer passes the same instance for both.
     */
    class PlayerStateListener(
            private val player: ExoPlayerDelegate,
            private val owner: ExoVideoPlayer,
            private val stateOwner: ExoVideoPlayer
    ) : PlaybackStateListener {
        override fun onPlaybackStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // notify duration listeners
            val duration = VideoDuration(player.getDuration())
            // Every state change re-reads the delegate's duration and sends it to all duration
            // listeners, so they can receive the same value many times.
            owner.durationListeners.forEach { listener ->
                listener(duration)
            }
            // Published after the duration listeners run; the delegate then refreshes its
            // qualities on each state change.
            stateOwner.stateSubject.onNext(resolveState(playWhenReady, playbackState))
            player.updateQualities()
        }

    }

    private fun buildPlayer(videoRequest: Media, view: PlayerView): ExoPlayerDelegate {
        val player = ExoPlayerDelegate()
        // With startTime 10 and endTime 5 the range is 10_000_000 to 15_000_000; if either is
        // null, no range is passed.
        player.play(videoRequest, view, startTime.toTimeRange(endTime))
        player.addStateListener(PlayerStateListener(player, this, this))
        player.addErrorListener(object : ErrorListener {
            override fun onError(e: ExoPlaybackException) {
                // Listeners get only the ExoPlaybackException type code, not the exception itself.
                errorListeners.forEach { listener ->
                    listener(e.type)
                }
            }
        })
        player.addProgressListener(object : ProgressListener {
            override fun onProgress(position: Long, duration: Long) {
                // The duration passed with the position is dropped; duration reaches listeners
                // only through state changes.
                positionListeners.forEach { listener ->
                    listener(position)
                }
            }
        })
        player.addQualityListener(object : QualityListener {
            override fun onQualities(qualities: List<String>) {
                this@ExoVideoPlayer.qualityListeners.forEach {
                    it(qualities)
                }
            }
        })
        return player
    }

    override fun release() {
        player.release()
    }

    override fun pause() {
        // The state is pushed before the delegate call, independent of any state the delegate
        // reports later.
        stateSubject.onNext(PlayerState.PAUSED)
        player.pausePlayback()
    }

    override fun seekTo(position: Long, autoPlay: Boolean) {
        player.seekTo(position)
    }

    override fun play() {
        stateSubject.onNext(PlayerState.PLAYING)
        player.resumePlayback()
    }

    /**
     * hide() exposes only the Observable side, so callers cannot push states into the subject.
     */
    override fun getStateStream(): Observable<PlayerState> =
            stateSubject.hide()

    /**
     * resume and suspend forward host lifecycle events to the delegate and, unlike play and pause,
     * publish no state.
     */
    override fun resume() {
        player.onHostResume()
    }

    override fun suspend() {
        player.onHostPause()
    }

    override fun resumePlayback() {
        player.resumePlayback()
    }

    override fun getView(): View = player.exoPlayerView

    /**
     * Only pauses the delegate and, unlike pause, emits no state.
     */
    override fun stopPlayback() {
        player.pausePlayback()
    }

    fun selectQuality(activity: Activity, qualitySelectionListener: QualitySelectionDialog.QualitySelectionListener, selectedItem: String) {
        player.showQualityDialog(activity, qualitySelectionListener, selectedItem)
    }

    companion object {
        /**
         * Any code other than the four ExoPlayer states maps to UNDEFINED rather than failing.
         */
        private fun stateFromCode(code: Int): PlayerState {
            return when (code) {
                Player.STATE_IDLE -> PlayerState.IDLE
                Player.STATE_BUFFERING -> PlayerState.BUFFERING
                Player.STATE_READY -> PlayerState.READY
                Player.STATE_ENDED -> PlayerState.ENDED
                else -> PlayerState.UNDEFINED
            }
        }

        /**
         * Only READY is split by playWhenReady. For example, STATE_READY with true becomes PLAYING
         * and with false becomes PAUSED, while STATE_BUFFERING with true stays BUFFERING.
         */
        private fun resolveState(playWhenReady: Boolean, playbackState: Int): PlayerState {
            var state = stateFromCode(playbackState)
            if (state == PlayerState.READY) {
                state = if (playWhenReady) PlayerState.PLAYING else PlayerState.PAUSED
            }
            return state
        }

        fun create(exoPlayerView: PlayerView, video: Video, startTime: Long?, endTime: Long?): ExoVideoPlayer {
            // Vimeo videos are built from their source list, taken as empty when null; every other
            // type uses the video url.
            val media: Media = if (video.type == Video.Type.VIDEO_VIMEO) {
                VideoSourceMedia.create(video.sources ?: emptyList(), "")
            } else {
                UriMedia.create(video.url, "")
            }

            return ExoVideoPlayer(exoPlayerView, media, startTime, endTime)
        }
    }

}
