package app.component2

import android.view.View
import app.zalvero.ViewStyler

/** Shows [view] when [visible], else removes it from the layout (GONE). */
fun ViewStyler.visible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
