package query

import database.RealmProvider
import entities.ApiEvent
import entities.EntityRegistry
import io.realm.Realm
import model.EntityObject
import store.EntityStore

/**
 * Looks up stored entities by type and id (see [EntityStore]) and changes an entity's record
 * inside a Realm write transaction.
 */
class ParamsBuilder {

    /** The stored entity with this type and id, or null. */
    fun find(type: String, id: Int?): EntityObject? = id?.let { EntityStore.find(type, it) }

    fun findEntity(type: String, id: Int?): EntityObject? = find(type, id)

    fun findOne(type: String, id: Int?): EntityObject? = find(type, id)

    fun entity(type: String, id: Int?): EntityObject? = find(type, id)

    fun build(type: String, id: Int?): EntityObject? = find(type, id)

    /** Every stored entity of this type, in stored order. */
    fun findAll(type: String): List<EntityObject> = EntityStore.getAll(type)

    fun withKey(type: String): List<EntityObject> = findAll(type)

    /** The stored entities of this type with these ids, in the order of [ids]; missing ids are skipped. */
    fun findEntities(type: String, ids: Iterable<Int>?): List<EntityObject> =
        EntityStore.getObjectsByIds(type, ids ?: emptyList())

    /** Removes every stored entity of this type. */
    fun clear(type: String) {
        val registry = EntityRegistry.get()
        registry.all().filter { it.entityType == type }.forEach { registry.remove(type, it.identifier) }
    }

    /** Runs [change] on the entity's own record in a write transaction. */
    fun update(entity: EntityObject, change: (Realm, ApiEvent) -> Unit) {
        RealmProvider.withRealm { realm ->
            realm.executeTransaction { change(it, entity.record()) }
        }
    }

    companion object {
        /** The stored records of this type with these ids, in the order of [ids]; missing ids are skipped. */
        @JvmStatic
        fun loadEntities(realm: Realm, type: String, ids: Iterable<Int>): List<ApiEvent> =
            ids.mapNotNull { EntityRegistry.get().find(type, it) }
    }
}
