package utils

import events.Event

/** Checks on events for the event editor. */
object EventUtils {

    /** Whether [id] belongs to an event the server already has: new events have id 0. */
    fun isPositiveCount(id: Int): Boolean = id > 0

    /** Whether [event] is an existing event being edited rather than a new one. */
    fun isInEditMode(event: Event): Boolean = isPositiveCount(event.id)
}
