package style

import android.graphics.Typeface
import android.widget.TextView
import dimens.dpToPx

/** The look of a form block's heading: bold, with space above it. */
open class TextStyler : app.styling.TextStyler {

    override fun style(textView: TextView) {
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 4.dpToPx())
    }
}
