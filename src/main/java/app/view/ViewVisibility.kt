package app.view

import android.view.View

/** Shows the view, or hides it with GONE. */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
