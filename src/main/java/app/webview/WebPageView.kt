/*
 * Renders a component as a web page inside a WebView. The view is inflated from component_web with
 * JavaScript on and universal access from file URLs off, and it loads the address taken from the
 * component's params.
 */
package app.webview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel
import android.webkit.WebView
import res.R

class WebPageView(obj: ComponentModel<*, *>, outlet: Component?) :
    BaseComponent(obj, outlet) {

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val v = LayoutInflater
            .from(ctx)
            .inflate(R.layout.component_web, parent, false)

        v.findViewById<WebView>(R.id.web_view).settings.apply {
            javaScriptEnabled = true

            @Suppress("DEPRECATION")
            allowUniversalAccessFromFileURLs = false
        }

        // Use the "link" param first, otherwise the required "url" param
        val externalPageLink = componentObject.getStringParam("link")
        val webPageLink = externalPageLink ?: componentObject.getStringParamRequired("url")
        // A plain WebViewClient keeps navigation from links inside this WebView instead of passing
        // it to another app.
        v.findViewById<WebView>(R.id.web_view).webViewClient = WebViewClient()
        v.findViewById<WebView>(R.id.web_view).loadUrl(webPageLink)
        return v
    }


    companion object ExternalPage
}
