/*
 * Base for players that run video inside a WebView page and talk to it both ways: Kotlin injects
 * JavaScript through evaluateScript, and the page calls back through the methods exposed under the
 * name controller. The constructor configures the web view, loads the HTML from buildHtml and
 * registers a duration listener that flushes scripts queued before the page was ready.
 * onPlayerReady sets the ready flag and reports the duration. State codes feed a BehaviorSubject
 * that replays the latest state to new subscribers, and PLAYING starts a 100 ms position poll that
 * most other states stop.
 */
package player

import alneno.VideoDuration
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import biz.i20.fire_android.feature.alneno.VideoQuality
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import player.VideoPlayer.PlayerState
import timber.log.Timber
import keyboard.KeyboardHelper

/**
 * buildHtml is called from the constructor, so overrides must not rely on subclass state set up
 * later; the subclasses' asset names are getters, which are available at that point.
 */
@Suppress("UNUSED")
abstract class WebViewPlayer(
        webView: WebView,
        videoUrl: String,
        startTime: Long?,
        endTime: Long?
) : BaseVideoPlayer(startTime, endTime) {

    companion object PlayerStateMapper {

        private fun findStateByCode(code: Int): PlayerState? =
                PlayerState.values().firstOrNull { state -> state.stateCode == code }
    }

    /**
     * Written on the JavaScript bridge thread in onPlayerReady and read by evaluateScript on other
     * threads, hence volatile.
     */
    @Volatile
    private var playerReady = false
    protected var webView = webView
    private val stateSubject = BehaviorSubject.create<PlayerState>()
    /**
     * Guarded by its own monitor; the queue is drained only by the duration listener registered in
     * init.
     */
    private val pendingScripts = mutableListOf<String>()

    init {
        webView.settings.apply {
            javaScriptEnabled = true
            pluginState = WebSettings.PluginState.ON
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mediaPlaybackRequiresUserGesture = false
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Every navigation is cancelled by returning true and turned into a play call; below
            // API 17 the keyboard is hidden first.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    KeyboardHelper.hideKeyboard(this@WebViewPlayer.webView)
                }
                play()
                return true
            }
        }
        // Exposes the @JavascriptInterface methods below to the page as window.controller.
        webView.addJavascriptInterface(this, "controller")
        webView.loadData(buildHtml(videoUrl), "text/html", "UTF-8")

        // scripts queued before the player was ready run once the duration is known
        durationListeners.add {
            val scripts = synchronized(pendingScripts) {
                pendingScripts.toList().also { pendingScripts.clear() }
            }
            scripts.forEach(::evaluateScript)
        }
    }

    override fun getStateStream(): Observable<PlayerState> = stateSubject.hide()

    override fun resumePlayback() {
        // Clears any running interval first, so repeated PLAYING states do not stack several
        // pollers calling the page's checkCurrentTime every 100 ms.
        stopPlayback()
        evaluateScript("playerWatcher = setInterval(checkCurrentTime, 100);")
    }

    override fun stopPlayback() {
        evaluateScript("clearInterval(playerWatcher);")
    }

    protected abstract fun buildHtml(videoUrl: String): String

    @JavascriptInterface
    fun log(message: String) {
        Timber.v(message)
    }

    @JavascriptInterface
    fun onCurrentTimeChanged(currentTimeSeconds: Double) {
        // startTime is taken in seconds; at page time 75.5 with startTime 60, listeners get 15500
        // ms.
        val currentTimeMillis = ((currentTimeSeconds - (startTime?.toDouble() ?: 0.0)) * 1000).toLong()
        for (callback in positionListeners) {
            callback(currentTimeMillis)
        }
    }

    @JavascriptInterface
    fun onPlayerError(errorCode: Int) {
        for (callback in errorListeners) {
            callback(errorCode)
        }
    }

    @JavascriptInterface
    fun onPlayerReady(videoDurationSeconds: Double) {
        // A non-null endTime, in seconds, replaces the page's duration: endTime 30 gives 30000 ms;
        // otherwise 12.3 seconds gives 12300 ms.
        val resultVideoDuration = ((endTime?.toDouble() ?: videoDurationSeconds) * 1000).toLong()
        val duration = VideoDuration(resultVideoDuration)
        // Set before the listeners run, so scripts flushed by the init listener pass the ready
        // check and are posted at once.
        playerReady = true
        for (callback in durationListeners) {
            callback(duration)
        }
        Timber.v("Youtube player is ready, video duration == ${endTime?.toDouble() ?: videoDurationSeconds}")
    }

    @JavascriptInterface
    fun onStateChanged(stateCode: Int) {
        // Codes with no matching PlayerState, such as 4, make the !! throw.
        val state = findStateByCode(stateCode)!!

        stateSubject.onNext(state)
        // PLAYING restarts position polling, the listed states stop it, and IDLE, READY and
        // UNDEFINED leave it as it is.
        when (state) {
            PlayerState.PLAYING -> resumePlayback()
            PlayerState.ENDED,
            PlayerState.PAUSED,
            PlayerState.CUED,
            PlayerState.BUFFERING,
            PlayerState.NOT_STARTED -> stopPlayback()
            else -> {
            }
        }

        Timber.v("Youtube player's state is changed. State is $state")
    }

    @JavascriptInterface
    fun onVideoQualities(availableQualities: Array<String>) {
        if (availableQualities.isEmpty()) return
        //todo implement qualitys for webplayer
        val qualities = VideoQuality.values()
                .filter { quality -> availableQualities.contains(quality.qualityValue) }
                .map { it.qualityName }
    }

    fun evaluateScript(js: String) {
        synchronized(pendingScripts) {
            // Until the page reports ready, scripts are queued under the same lock the flush uses,
            // so none is dropped between the check and the add.
            if (!playerReady) {
                pendingScripts.add(js)
                return
            }
        }

        // Bridge callbacks run off the main thread, and WebView calls must run on the UI thread,
        // so loading is posted.
        webView.post { webView.loadUrl("javascript:$js") }
    }
}
