package event.actions

import app.date.DateValue
import model.EntityObject

/**
 * One field of an entity, written in place.
 */
class EntityAttribute(private val entity: EntityObject, private val key: String) {

    fun setValue(value: DateValue) {
        entity.put(key, value.epochSeconds)
    }
}

fun EntityObject.getAttribute(key: String): EntityAttribute = EntityAttribute(this, key)
