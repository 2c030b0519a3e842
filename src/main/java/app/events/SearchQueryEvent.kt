package app.events

/** The search text a picker's user typed. */
data class SearchQueryEvent(val query: String)
