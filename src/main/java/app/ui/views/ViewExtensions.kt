package app.ui.views

import android.view.View
import android.widget.TextView
import views.setTextOrHide
import views.setVisible as showIf

/** Shows the view, or hides it with GONE. */
fun View.setVisible(visible: Boolean) = showIf(visible)

/** Shows [text], or hides the view when it is null or blank. */
fun TextView.setOptionalText(text: CharSequence?) = setTextOrHide(text)

/** Enables the view when [active], else disables it (a disabled view shows its inactive state). */
fun View.setActive(active: Boolean) {
    isEnabled = active
}

/** Shows the post or comment text; null shows nothing. */
fun TextView.setContent(content: CharSequence?) {
    text = content ?: ""
}
