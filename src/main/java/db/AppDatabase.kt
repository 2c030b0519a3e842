package db

import model.EntityObject
import store.EntityStore

/** The app's local database of entities, reached through [instance]. */
class AppDatabase private constructor() {

    fun entityDao(): EntityDao = EntityDao

    /** Reads stored entities. */
    object EntityDao {
        /** The stored entities of [type] whose ids are in [ids]. */
        fun getByIds(type: String, ids: List<Int>): List<EntityObject> = EntityStore.getObjectsByIds(type, ids)
    }

    companion object {
        val instance = AppDatabase()
    }
}
