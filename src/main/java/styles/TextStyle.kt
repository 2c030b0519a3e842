package styles

import android.widget.TextView

/** How a text view of a section looks; subclasses change it in [styleText] after calling super. */
open class TextStyle {

    open fun styleText(view: TextView) {
        view.textSize = 16f
    }
}
