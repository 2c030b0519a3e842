package ui

import android.content.Context

/** A short message for the user: plain text, or a string resource when [text] is null. */
class UiMessage(val text: CharSequence? = null, val textRes: Int = 0) {

    fun resolve(context: Context): CharSequence =
        text ?: if (textRes != 0) context.getString(textRes) else ""
}
