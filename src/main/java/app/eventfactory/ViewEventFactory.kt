package app.eventfactory

import event.ViewEvent
import paging.UpdateFilter

/** View events that screens pass to each other about entities. */
object ViewEventFactory {

    /**
     * Tells the screens showing the entity with [key] (its type and id) that its [fields], e.g.
     * "status", changed.
     */
    fun fieldsChanged(key: Pair<String, Int>, fields: List<String>): ViewEvent =
        ViewEvent("SPECIAL_ENTITY_UPDATED", UpdateFilter(key.second, key.first, fields))
}
