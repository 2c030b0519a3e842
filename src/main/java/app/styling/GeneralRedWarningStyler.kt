package app.styling

import android.graphics.Color
import android.widget.TextView
import dimens.dpToPx

/** A warning line: red text with 16dp side padding and 8dp above and below. */
class GeneralRedWarningStyler : TextStyler {
    override fun style(textView: TextView) {
        textView.setTextColor(Color.parseColor("#D32F2F"))
        textView.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
    }
}
