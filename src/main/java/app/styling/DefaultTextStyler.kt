package app.styling

import android.widget.TextView
import dimens.dpToPx

/** The look of a plain text row in content: 16dp side padding and 8dp above and below. */
class DefaultTextStyler : TextStyler {
    override fun style(textView: TextView) {
        textView.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
    }
}
