package app.meeting2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.calendar4.EventDelegate

/** Dims the texts of a row (or the text view itself) once its event is over. */
fun EventDelegate.Companion.applyExpiredState(expired: Boolean, view: View) {
    when (view) {
        is ViewGroup -> applyAlphaToTexts(expired, view)
        is TextView -> setTextsAlpha(expired, listOf(view))
    }
}
