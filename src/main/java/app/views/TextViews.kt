package app.views

import android.text.Html
import android.widget.TextView

/** Shows [text] when there is any; null or blank leaves the view empty. */
fun TextView.setTextIfAny(text: CharSequence?) {
    this.text = if (text.isNullOrBlank()) "" else text
}

/** Shows a description that may hold HTML markup; null leaves the view empty. */
fun TextView.setDescriptionText(description: String?) {
    text = if (description.isNullOrBlank()) "" else Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
}
