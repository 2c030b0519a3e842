package styles

import android.widget.TextView
import app.styling.DefaultTextStyler
import app.styling.TextStyler

/** The look of a plain text row in content, as [DefaultTextStyler]. */
class DefaultStyler : TextStyler {
    override fun style(textView: TextView) {
        DefaultTextStyler().style(textView)
    }
}
