package app.entity

import entities.EntityRegistry
import model.EntityObject

/** Reads stored entities back from their ids. */
class EntityLoader private constructor(private val registry: EntityRegistry) {

    /** The stored entity of each id, in the order of [ids]; ids with no stored entity are skipped. */
    fun fetchEntities(ids: List<Int>): List<EntityObject> =
            ids.mapNotNull { registry.find(it) }.map(::EntityObject)

    companion object {
        val loader = EntityLoader(EntityRegistry.get())
    }
}
