package player

import alneno.PlayerData
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import io.reactivex.Observable
import model.Part
import model.VideoInfo
import video.YoutubeUrls

/**
 * The act screen's player: YouTube videos play in a web page, anything else in a platform video
 * view. For a Vimeo video, each of [VideoInfo.videoSamples] is a rendition named by its quality.
 */
class ActPlayer private constructor(
    private val player: VideoPlayer,
    private val video: VideoInfo,
) {
    val engine = PlayerEngine(player)

    val playerState: Observable<VideoPlayer.PlayerState>
        get() = player.getStateStream()

    private var qualities: List<String> = emptyList()
    private var hiddenUntilRender = false

    init {
        engine.setOnRenderListener(::showVideo)
    }

    /**
     * Puts the video into [fullscreenWrapper] when that is shown, otherwise into [wrapper]; a tap
     * on the video calls [onTap].
     */
    fun attach(activity: Activity?, wrapper: ViewGroup, fullscreenWrapper: ViewGroup, onTap: () -> Unit) {
        val view = player.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        val target = if (fullscreenWrapper.isShown) fullscreenWrapper else wrapper
        target.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        view.setOnClickListener { onTap() }
    }

    /** Lets the viewer pick one of the qualities; [onSelected] gets the picked index. */
    fun showQualityDialog(activity: Activity?, selected: String, onSelected: (Int) -> Unit) {
        if (activity == null || qualities.isEmpty()) {
            return
        }
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(qualities.toTypedArray(), qualities.indexOf(selected)) { dialog, which ->
                onSelected(which)
                applyQuality(which)
                dialog.dismiss()
            }
            .show()
    }

    private fun applyQuality(index: Int) {
        val sample = video.videoSamples.getOrNull(index) ?: return
        (player as? NativeVideoPlayer)?.setVideoUrl(sample.imageUrl)
    }

    fun seekTo(time: Long, toEnd: Boolean) = player.seekTo(time, toEnd)

    fun play() = player.play()

    fun pause() = player.pause()

    fun stop() = player.stopPlayback()

    fun release() {
        engine.release()
        player.release()
    }

    /** The screen was left: playback is suspended until [onAttach]. */
    fun onLeave() = player.suspend()

    fun onAttach() = player.resume()

    fun setMuted(muted: Boolean) {
        (player as? NativeVideoPlayer)?.setMuted(muted)
    }

    /** Hides the video until playback draws frames again, so no stale frame shows after a seek. */
    fun hideVideo() {
        hiddenUntilRender = true
        player.getView().visibility = View.INVISIBLE
    }

    private fun showVideo() {
        if (hiddenUntilRender) {
            hiddenUntilRender = false
            player.getView().visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * [settings] is the act part being played: a part with a duration ends playback there.
         * The callbacks get the position in ms, error codes, the loaded video's length and the
         * names of its qualities.
         */
        fun create(
            activity: Activity?,
            video: VideoInfo,
            settings: Part?,
            onCurrentTimeChanged: (Long) -> Unit,
            onPlayerError: (Int) -> Unit,
            onPlayerReady: (PlayerData) -> Unit,
            onQualities: (List<String>) -> Unit,
        ): ActPlayer {
            val context = requireNotNull(activity) { "The act player needs an activity" }
            val endTime = settings?.durationSeconds?.takeIf { it > 0 }?.toLong()
            val isYoutube = video.type == VideoInfo.Type.VIDEO_YOUTUBE || YoutubeUrls.isYoutube(video.url)
            val samples = video.videoSamples
            val player: BaseVideoPlayer = if (isYoutube) {
                YoutubePlayer(WebView(context), video.url, null, endTime)
            } else {
                NativeVideoPlayer(context, samples.firstOrNull()?.imageUrl ?: video.url, null, endTime)
            }
            val actPlayer = ActPlayer(player, video)
            player.addPositionListener(onCurrentTimeChanged)
            player.addErrorListener(onPlayerError)
            player.addDurationListener { onPlayerReady(PlayerData(it.millis)) }
            player.addQualityListener { names ->
                actPlayer.qualities = names
                onQualities(names)
            }
            if (samples.isNotEmpty()) {
                actPlayer.qualities = samples.map { it.name }
                onQualities(actPlayer.qualities)
            }
            return actPlayer
        }
    }
}
