package events

/** How a description's text is written, with the [value] the server uses for it. */
enum class DescriptionFormat(val value: String) {
    PLAIN_TEXT("text"),
    HTML("html");

    companion object {
        /** The format with this server value; anything else is plain text. */
        fun fromValue(value: String?): DescriptionFormat = values().firstOrNull { it.value == value } ?: PLAIN_TEXT
    }
}
