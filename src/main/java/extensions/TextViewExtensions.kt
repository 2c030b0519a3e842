package extensions

import android.widget.TextView
import views.setTextOrHide

/** Shows [text], or hides the view when it is null or blank. */
fun TextView.setOptionalText(text: CharSequence?) = setTextOrHide(text)
