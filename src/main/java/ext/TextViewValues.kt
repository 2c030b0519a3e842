package ext

import android.widget.TextView

/** The text as typed, as a plain string. */
fun TextView.getStringValue(): String = text.toString()
