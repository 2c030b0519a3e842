/*
 * Loads an HTML string into a WebView. Content without an "<html>" tag is first placed into a page
 * template from the assets, which also receives a localised broken-image description. A blank
 * string hides the WebView instead.
 */
package app.component2

import android.view.View
import android.webkit.WebView
import core.R
import storage.FileStorage

object WebContentLoader {

    fun loadHtml(html: String, webView: WebView) {
        var changedHtml = html
        // Empty or whitespace-only input counts as blank.
        if (!html.isBlank()) {
            // Bare content is placed into the news page template
            if (!html.contains("<html>")) {
                changedHtml = FileStorage.readAsset(webView.context, "news/news-page-template.html")
                val errorText = webView.context.getString(R.string.component_news_broken_image_description)
                // The description is filled in before the content, so placeholder text inside the
                // content itself is left as it is.
                changedHtml = changedHtml.replace("#{BROKEN_IMAGE_DESCRIPTION}", errorText)
                changedHtml = changedHtml.replace("#{PAGE_CONTENT}", html)
            }

            webView.getSettings().javaScriptEnabled = true
            // JavaScript is switched on before the page is loaded.
            webView.loadDataWithBaseURL(null, changedHtml, "text/html", "UTF-8", null)
        } else {
            webView.visibility = View.GONE
        }
    }
}
