/*
 * Web view player whose page is a bundled HTML asset with the video URL put in place of its EMBED
 * placeholder. It passes no start or end time, and its control overrides are empty, so play,
 * pause, seek and lifecycle calls leave the page alone.
 */
package player

import android.view.View
import android.webkit.WebView
import storage.FileStorage

class WebViewDorneVel(webView: WebView, videoUrl: String) :
    WebViewPlayer(webView, videoUrl, null, null) {

    protected open val pageAssetName: String
        get() = "webview_player_embed.html"

    override fun buildHtml(videoUrl: String): String {
        return FileStorage.readAsset(webView.context, pageAssetName)
            .replace("\${EMBED}", videoUrl)
    }

    override fun release() {

    }

    override fun pause() {

    }

    override fun seekTo(position: Long, autoPlay: Boolean) {

    }

    override fun play() {

    }

    override fun resume() {

    }

    override fun getView(): View = webView

    override fun suspend() {

    }

    companion object
}
