package app.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads a time of day written "HH:mm" (for example "09:30"); throws when it is not one. */
fun String.toDate(): Date =
    SimpleDateFormat("HH:mm", Locale.US).parse(this)
        ?: throw IllegalArgumentException("Not a time of day: $this")
