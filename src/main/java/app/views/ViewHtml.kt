package app.views

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Shows [html] with its markup applied; null or blank text hides the view. */
fun TextView.setHtml(html: String?) {
    if (html.isNullOrBlank()) {
        text = ""
        visibility = View.GONE
    } else {
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        visibility = View.VISIBLE
    }
}

/** Shows the icon, or hides it while keeping its place (INVISIBLE), so rows stay aligned. */
fun ImageView.setIconVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
