package events

import model.EntityObject

/**
 * An "event" entity as the event editor works on it. It shares the record of [entity], so it
 * reads and writes the same fields.
 */
class Event(val entity: EntityObject) : EntityObject(entity.record())
