package ui

import android.content.Context
import res.StringIds

/** A short message for the user: plain text, or a string resource when [text] is null. */
class UiMessage(val text: CharSequence? = null, val textRes: Int = 0) {

    fun resolve(context: Context): CharSequence =
        text ?: if (textRes != 0) context.getString(textRes) else ""

    companion object {
        /** The confirmation for an item the server saved under [id]; a non-positive id is an unknown error. */
        fun fromCode(id: Int): UiMessage =
            UiMessage(textRes = if (id > 0) StringIds.saved_successfully else StringIds.unknown_error)
    }
}
