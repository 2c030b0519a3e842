package app.styles

import android.widget.TextView
import app.styling.DefaultTextStyler
import app.styling.TextStyler

/** The look of a plain text row, as [DefaultTextStyler]. */
class Styler : TextStyler {
    override fun style(textView: TextView) {
        DefaultTextStyler().style(textView)
    }
}
