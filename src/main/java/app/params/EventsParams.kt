package app.params

/** What an events search looks for: the [query] text. */
data class EventsParams(val query: String = "")
