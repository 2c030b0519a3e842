package views

import android.view.View

/** Shows the view, or hides it with GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
