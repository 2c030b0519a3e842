package styles

import android.widget.TextView
import dimens.dpToPx

/** Default text with 16dp side and 8dp vertical padding. */
class PaddingStyle : TextStyle() {

    override fun styleText(view: TextView) {
        super.styleText(view)
        view.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
    }
}
