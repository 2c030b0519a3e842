package filters

import model.EntityObject

/** Picks the entities a list shows. */
interface EntityFilter {

    fun matches(entity: EntityObject): Boolean

    fun filter(entities: List<EntityObject>): List<EntityObject> = entities.filter(::matches)
}
