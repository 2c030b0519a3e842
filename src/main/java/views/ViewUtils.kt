package views

import android.view.View
import android.widget.TextView

/** Visibility helpers for views bound in code: hidden always means GONE. */
object ViewUtils {

    fun setVisible(view: View, visible: Boolean) {
        view.setVisible(visible)
    }

    fun setVisibleIf(view: View, visible: Boolean) {
        view.setVisible(visible)
    }

    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.setVisible(visible)
    }

    /** Sets [text] and shows the view, or hides it when [text] is null or empty. */
    fun setTextOrGone(view: TextView, text: CharSequence?) {
        view.text = text
        view.setVisible(!text.isNullOrEmpty())
    }

    fun setTextOrHide(view: TextView, text: CharSequence?) {
        setTextOrGone(view, text)
    }
}
