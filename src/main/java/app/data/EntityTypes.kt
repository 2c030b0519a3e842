package app.data

import model.EntityObject
import store.EntityStore

/** Looks up the stored entities that describe entity types (e.g. "ENTITY_TYPE_HOLDER" records). */
class EntityTypes private constructor() {

    /** The stored entities of [type] whose ids are in [ids], in the store's order. */
    fun lookup(type: String, ids: List<Int>): List<EntityObject> = EntityStore.getObjectsByIds(type, ids)

    companion object {
        private val instance = EntityTypes()

        fun getInstance(): EntityTypes = instance
    }
}
