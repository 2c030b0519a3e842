package pending

/** An entity waiting to be added to the user's schedule on the server. */
data class PendingEvent(val id: Int, val type: String)
