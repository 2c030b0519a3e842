package repository

import entities.EntityRegistry
import model.EntityObject
import store.EntityStore

/**
 * Finds stored entities by type and id (see [EntityStore]). Lists keep the order of the ids
 * asked for and skip ids with no stored entity.
 */
class EntityRepository {

    fun findEntity(type: String, id: Int): EntityObject? = EntityStore.find(type, id)

    /** Nothing for a null id. */
    fun findEntity(type: String, id: Int?): EntityObject? = id?.let { findEntity(type, it) }

    fun findByIds(type: String, ids: Iterable<Int>): List<EntityObject> = EntityStore.getObjectsByIds(type, ids)

    fun findAllIn(type: String, ids: Iterable<Int>): List<EntityObject> = findByIds(type, ids)

    fun getEntities(type: String, ids: Iterable<Int>): List<EntityObject> = findByIds(type, ids)

    /** Every stored entity of this type, in stored order. */
    @Suppress("UNCHECKED_CAST", "FINAL_UPPER_BOUND")
    fun <T : EntityObject> getEntities(type: String): List<T> = EntityStore.getAll(type) as List<T>

    companion object {
        private val shared = EntityRepository()

        val instance: EntityRepository
            @JvmName("instanceValue") get() = shared

        @JvmStatic
        fun getInstance(): EntityRepository = shared

        @JvmStatic
        fun current(): EntityRepository = shared

        /** The first stored entity with this id, of any type. */
        @JvmStatic
        fun findById(id: Int): EntityObject? = EntityRegistry.get().find(id)?.let(::EntityObject)
    }
}
