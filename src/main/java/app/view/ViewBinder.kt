package app.view

import android.view.View
import android.widget.TextView

/** Sets row views from view-model values. */
object ViewBinder {

    /** Sets the text, or hides the view when the text is null or empty. */
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
        setVisible(view, !text.isNullOrEmpty())
    }

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
