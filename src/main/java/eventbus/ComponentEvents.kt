package eventbus

import event.ViewEvent
import paging.UpdateFilter

/** View events that a component sends up to the screens around it. */
object ComponentEvents {

    /** Tells the screens showing the entity of [type] with [id] that it changed. */
    fun entityChanged(id: Int, type: String): ViewEvent =
        ViewEvent("SPECIAL_ENTITY_UPDATED", UpdateFilter(null, type, id, emptyList()))
}
