package app.place

import model.EntityObject

/** An event that may be shown for a place. */
data class AllowedEvent(val event: EntityObject)
