package app.event

/** The broadcast that labels go to now, and its time as the broadcast reports it. */
data class EventInfo(val broadcastId: Int, val time: Long)
