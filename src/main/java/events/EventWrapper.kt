package events

import model.EntityObject

/** An event-like entity (event, exhibit...) as the list row models read it. */
class EventWrapper(val entity: EntityObject)
