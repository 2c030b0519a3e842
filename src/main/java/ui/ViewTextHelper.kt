package ui

import android.widget.TextView

object ViewTextHelper {

    /** Sets [text] on [view]; null clears it. */
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text ?: ""
    }
}
