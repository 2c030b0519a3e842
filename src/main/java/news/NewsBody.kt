/*
 * Shows a news item's HTML description in a web view that sits inside a frame. createViewHolder
 * builds the views and bind stores the entity's text. Both calls end in refresh, so the current
 * text is shown whichever of the two runs first.
 */
package news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import app.component2.WebContentLoader
import model.EntityObject

/** The news text ("description", HTML) in a web view; hidden while there is none. */
class NewsBody {

    private var html: String = ""
    private var webView: WebView? = null

    fun createViewHolder(ctx: Context, group: ViewGroup?): Holder {
        val web = WebView(ctx).apply { layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        webView = web
        val frame = FrameLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(web)
        }
        refresh()
        return Holder(frame)
    }

    fun bind(entity: EntityObject) {
        html = entity.getString("description")
        refresh()
    }

    private fun refresh() {
        // Before createViewHolder runs there is no web view, and the stored text waits until it is
        // built.
        val web = webView ?: return
        web.visibility = if (html.isBlank()) View.GONE else View.VISIBLE
        WebContentLoader.loadHtml(html, web)
    }

    class Holder(val group: ViewGroup)
}
