package web

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads pages into one web view with JavaScript on and autoplay allowed, keeping links inside the
 * view; used for embedded video players.
 */
class WebViewController(private val webView: WebView) {

    init {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
    }

    fun load(url: String) {
        webView.loadUrl(url)
    }
}
