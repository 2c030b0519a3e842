package app.event.participants

import app.ticket.Contest

/** The number of places; zero or less means no limit. */
val Contest.participantsMax: Int
    get() = participantLimit

/** The number of participants registered so far. */
val Contest.participants: Int
    get() = participantsCount
