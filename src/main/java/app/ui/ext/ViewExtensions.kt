package app.ui.ext

import android.view.View
import android.widget.TextView

/** VISIBLE when [visible], GONE otherwise. */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Sets [text] when it is not null; a null leaves the view as it is. */
fun TextView.setTextIfPresent(text: CharSequence?) {
    if (text != null) this.text = text
}
