package views

import android.view.View

/** Shows the view, or hides it with GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

object ViewVisibility {

    fun setVisible(view: View, visible: Boolean) {
        view.setVisible(visible)
    }
}
