package app.styling

import android.widget.TextView

/** Applies one look (padding, colour, size...) to a text view. */
fun interface TextStyler {
    fun style(textView: TextView)
}
