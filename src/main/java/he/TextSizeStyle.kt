package he

import android.widget.TextView
import app.styling.TextStyler

/** Sets the text size to [size] sp. */
class TextSizeStyle(private val size: Float) : TextStyler {

    override fun style(textView: TextView) {
        textView.textSize = size
    }
}
