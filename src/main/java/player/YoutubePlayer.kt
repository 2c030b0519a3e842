/*
 * Web view player for YouTube that fills the bundled page's placeholders with the video id and the
 * start and end seconds, then drives the page's player object with injected scripts; resume and
 * suspend map to play and pause.
 */
package player

import android.view.View
import android.webkit.WebView
import storage.FileStorage
import utils.getYoutubeVideoId
import java.util.concurrent.TimeUnit

class YoutubePlayer(
    webView: WebView,
    videoUrl: String,
    startTime: Long?,
    endTime: Long?
) : WebViewPlayer(webView, videoUrl, startTime, endTime) {

    protected open val pageAssetName: String
        get() = "act_screen_youtube_initial_code.html"

    override fun buildHtml(videoUrl: String): String {
        return FileStorage.readAsset(webView.context, pageAssetName)
                .replace("\${VIDEO_URL}", getYoutubeVideoId(videoUrl)!!)
                .replace("\${START}", (startTime ?: 0L).toString())
                .replace("\${END}", (endTime ?: 0L).plus(startTime ?: 0L).toString())
    }

    override fun release() {
    }

    override fun pause() {
        evaluateScript("player.pauseVideo();")
    }

    override fun seekTo(position: Long, autoPlay: Boolean) {
        // startTime in seconds is added as milliseconds: position 15000 with startTime 60 gives
        // 75000 ms, so the script seeks to 75.
        val newPosition = position.plus(startTime?.times(1000) ?: 0)
        evaluateScript("player.seekTo(${TimeUnit.MILLISECONDS.toSeconds(newPosition)}, $autoPlay);")
    }

    override fun play() {
        evaluateScript("player.playVideo();")
    }

    override fun resume() = play()

    override fun suspend() = pause()

    override fun getView(): View = webView

    companion object { }
}
