package app.events.filter

/** Turns plain text typed by a user into the HTML that posts keep as their formatted text. */
object TextFormatter {

    /** HTML special characters are escaped and line breaks become `<br>`. */
    fun format(text: String): String {
        val out = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '<' -> out.append("&lt;")
                '>' -> out.append("&gt;")
                '&' -> out.append("&amp;")
                '"' -> out.append("&quot;")
                '\'' -> out.append("&#39;")
                '\n' -> out.append("<br>")
                '\r' -> {}
                else -> out.append(c)
            }
        }
        return out.toString()
    }
}
