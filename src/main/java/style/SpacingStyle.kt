package style

import android.graphics.Typeface
import android.widget.TextView
import dimens.dpToPx

/** A bold heading set off by 16dp above and 8dp below. */
class SpacingStyle : TextStyle() {

    override fun apply(textView: TextView) {
        super.apply(textView)
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx())
    }
}
