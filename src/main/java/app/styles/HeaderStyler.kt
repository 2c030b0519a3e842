package app.styles

import android.graphics.Typeface
import android.widget.TextView
import app.styling.DefaultTextStyler
import app.styling.TextStyler

/** A section title: a plain row in bold. */
class HeaderStyler : TextStyler {
    override fun style(textView: TextView) {
        DefaultTextStyler().style(textView)
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }
}
