package views

import android.widget.TextView

fun setText(view: TextView, text: CharSequence?) {
    view.text = text
}

/** Shows [text], or hides the view (GONE) when the text is null or blank. */
fun setOptionalText(view: TextView, text: CharSequence?) {
    view.setTextOrHide(text)
}
