package viewext

import android.widget.TextView
import views.setVisible

/** Shows [text], and hides the view while the text is null or empty. */
fun TextView.applyText(text: CharSequence?) {
    this.text = text
    setVisible(!text.isNullOrEmpty())
}
