package storage

import database.RealmProvider
import entities.ApiEvent
import entities.EntityRegistry
import io.realm.Realm
import model.EntityObject

/**
 * Stored entities for code that reads them by id or relation (see [dao]) and writes them in a
 * Realm transaction (see [transaction]).
 */
object Repository {

    /** Types a note may belong to, in the order they are tried. */
    private val NOTE_PARENT_TYPES = listOf("event", "user", "exhibit")

    fun dao(): Dao = Dao

    /** The first id that [entity] links to among entities of [type], or 0 when it links to none. */
    fun relatedId(entity: EntityObject, type: String): Int =
        entity.relations.firstOrNull { it.entityType == type && it.ids.isNotEmpty() }?.ids?.first() ?: 0

    /** Runs [block] in one write transaction and returns its result; a throw cancels the transaction. */
    fun <T> transaction(block: (Realm) -> T): T = RealmProvider.withRealm { realm ->
        val results = ArrayList<T>(1)
        realm.executeTransaction { results.add(block(it)) }
        results.single()
    }

    object Dao {

        /** The stored entity with this id, of any type; null for a null id or none stored. */
        fun getEntity(id: Int?): EntityObject? = EntityRegistry.get().find(id)?.let(::EntityObject)

        fun find(type: String, id: Int): EntityObject? = EntityRegistry.get().find(type, id)?.let(::EntityObject)

        /**
         * The stored note whose parent (its linked event, user or exhibit, first found in that
         * order) has this id; null when there is none or [parentId] is 0.
         */
        fun getNoteForParent(parentId: Int): ApiEvent? {
            if (parentId == 0) return null
            return EntityRegistry.get().all()
                .filter { it.entityType == "note" }
                .firstOrNull { record ->
                    val note = EntityObject(record)
                    NOTE_PARENT_TYPES.map { relatedId(note, it) }.firstOrNull { it > 0 } == parentId
                }
        }
    }
}
