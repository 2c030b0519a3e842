package styles

import android.widget.TextView
import app.styling.TextStyler
import dimens.dpToPx

/** Text at the content's side margins, with no space above or below. */
class PlainStyler : TextStyler {
    override fun style(textView: TextView) {
        textView.setPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
    }
}
