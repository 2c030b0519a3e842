package app.fire

import app.core.FireStreak

/** The event the fire streak is on; -1 when there is none. */
internal val FireStreak.eventId: Int
    get() = getEventId()
