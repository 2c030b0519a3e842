package eventcreation

import model.EntityObject

/** What a new event starts from: a copy of [entity]'s fields, or a blank event. */
class EventTemplate private constructor(val entity: EntityObject?) {

    companion object {
        /** A blank event. */
        fun create(): EventTemplate = EventTemplate(null)
    }
}
