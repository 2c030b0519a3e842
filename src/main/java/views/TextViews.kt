package views

import android.widget.TextView

/** Shows [text], or hides the view (GONE) when the text is null or blank. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    setVisible(!text.isNullOrBlank())
}
