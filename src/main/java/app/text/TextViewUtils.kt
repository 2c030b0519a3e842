package app.text

import android.widget.TextView

object TextViewUtils {

    /** Shows [text], skipping the update when the view already shows it. */
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) {
            view.text = text
        }
    }
}
