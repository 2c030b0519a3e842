package style

import android.widget.TextView
import dimens.dpToPx

/** The look of a text in a section: body text with 16dp side padding. */
open class TextStyle {

    open fun apply(textView: TextView) {
        textView.textSize = 16f
        textView.setPadding(16.dpToPx(), 4.dpToPx(), 16.dpToPx(), 4.dpToPx())
    }
}
