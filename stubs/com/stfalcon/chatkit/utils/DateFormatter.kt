// Stand-in for the chat UI library's date helper (com.github.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    /** Turns a date into the text a date header shows. */
    fun interface Formatter {
        fun format(date: Date): String
    }

    /** [date] in the SimpleDateFormat [format] of the default locale; "" for a null date. */
    @JvmStatic
    fun format(date: Date?, format: String): String =
        if (date == null) "" else SimpleDateFormat(format, Locale.getDefault()).format(date)
}
