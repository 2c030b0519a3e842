package j1

import android.view.View
import android.widget.TextView

/**
 * View setters shared by the section and list bindings.
 */
object BindingAdapters {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    /** Shows [text], or hides the view (GONE) when the text is null or blank. */
    @JvmStatic
    fun setTextOrGone(view: TextView, text: CharSequence?) {
        view.text = text
        setVisible(view, !text.isNullOrBlank())
    }

    @JvmStatic
    fun setTextOrHide(view: TextView, text: CharSequence?) = setTextOrGone(view, text)
}
