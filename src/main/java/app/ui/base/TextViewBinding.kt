package app.ui.base

import android.view.View
import android.widget.TextView

/** Shows [text] in this view, or hides the view when the text is null or blank. */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** Shows [text] in [view], or hides the view when the text is null or blank. */
@JvmName("bindTextOf")
fun bindText(view: TextView, text: CharSequence?) = view.bindText(text)
