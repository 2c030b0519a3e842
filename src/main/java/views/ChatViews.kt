package views

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows the view, or hides it with GONE ([setVisible]). */
fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

/** Shows the view, or hides it with INVISIBLE, so it keeps its space. */
fun View.setShownIf(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.INVISIBLE
}

/** Shows [html], formatted text as posts hold it. */
fun TextView.setTextContent(html: String?) {
    text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
}
