package schedule

import app.core.UserTagManager
import app.events.filter.EventDateFilter
import entities.EntityRegistry
import model.EntityObject

/**
 * Whether an event's time is taken by another event the user has liked.
 */
object ScheduleConflicts {

    /**
     * The other liked events are those of type "event" stored in the entity registry; the event
     * itself is left out, so liking it does not conflict with itself.
     */
    fun isConflict(event: EntityObject): Boolean {
        val others = UserTagManager.get().getFavorites()
            .filter { (type, id) -> type == "event" && !(type == event.type && id == event.id) }
            .mapNotNull { (type, id) -> EntityRegistry.get().find(type, id) }
            .map { EntityObject(it) }
        return EventDateFilter.overlapsAny(event, others)
    }
}
