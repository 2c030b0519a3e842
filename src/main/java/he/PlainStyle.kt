/*
 * Styles a text view as muted secondary text; invoke forwards to style so the same object serves
 * as a TextStyler or as a plain function.
 */
package he

import android.graphics.Typeface
import android.widget.TextView
import app.styling.TextStyler
import dimens.dpToPx

/** Small secondary text with 16dp side padding. */
class PlainStyle : TextStyler, (TextView) -> Unit {

    override fun style(textView: TextView) {
        textView.textSize = 13f
        textView.setTypeface(textView.typeface, Typeface.NORMAL)
        textView.alpha = 0.7f
        textView.setPadding(16.dpToPx(), 4.dpToPx(), 16.dpToPx(), 4.dpToPx())
    }

    override fun invoke(textView: TextView) = style(textView)
}
