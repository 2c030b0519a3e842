package app.event.item

import model.EntityObject

/**
 * An event as a list item shows it: the [event] with its [place], the entity whose colour or icon
 * styles it ([eventDetails]), its [user], and whether it has votes.
 */
class EventItem(
    val event: EntityObject,
    val place: EntityObject? = null,
    val eventDetails: EntityObject? = null,
    val user: EntityObject? = null,
    val hasVotes: Boolean = false
)
