package app.text

object NameFormatter {

    private const val MAX_LENGTH = 50

    /**
     * A short name made from free [text]: its first non-blank line with runs of whitespace made
     * single, cut to 50 characters with "..." added when longer.
     */
    fun format(text: String): String {
        val firstLine = text.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() } ?: ""
        val name = firstLine.replace(Regex("\\s+"), " ")
        return if (name.length > MAX_LENGTH) name.take(MAX_LENGTH).trimEnd() + "..." else name
    }
}
