package styles

import android.widget.TextView
import app.styling.TextStyler
import dimens.dpToPx

/** A section title: side margins, 16dp above and 8dp below. */
class SpacingStyler : TextStyler {
    override fun style(textView: TextView) {
        textView.setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx())
    }
}
