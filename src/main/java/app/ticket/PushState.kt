package app.ticket

/** Where a push stands on the server. */
object PushState {
    enum class Status {
        PLANNED,
        POSTPONED,
        SENT;

        companion object {
            /** The status named by [value], any case; null when unknown. */
            fun parse(value: String?): Status? =
                values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
