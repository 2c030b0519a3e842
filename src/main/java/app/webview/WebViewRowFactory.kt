package app.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder

/** A row that shows HTML text in a web view; [configure] sets up each new web view. */
class WebViewRowFactory(private val configure: WebView.() -> Unit) :
    BaseRecyclerAdapter<WebViewRowFactory.Holder>(null) {

    override fun onCreateHolder(ctx: Context, group: ViewGroup?): Holder {
        val webView = WebView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            configure()
        }
        return Holder(webView)
    }

    class Holder(private val webView: WebView) : BaseViewHolder(webView) {

        /** Shows [html] in the row. */
        fun setCallback(html: String) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }
}
