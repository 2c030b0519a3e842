package component

import android.content.Context
import androidx.core.text.HtmlCompat

/** Turns names that may hold HTML into plain one-line titles. */
object TitleFormatter {

    /** The text of [name] without markup, line breaks joined by spaces and trimmed. */
    @Suppress("UNUSED_PARAMETER")
    fun format(context: Context, name: String): String =
        HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_COMPACT)
            .toString()
            .replace('\n', ' ')
            .trim()
}
