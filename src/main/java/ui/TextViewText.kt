package ui

import android.view.View
import android.widget.TextView

/** Shows [text], or hides the view with GONE when it is null or blank. */
fun TextView.showText(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
