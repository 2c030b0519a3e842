package repository

import database.RealmProvider
import io.realm.Realm
import model.EntityObject
import store.EntityStore

/**
 * Runs reads against a [Realm] from [realmProvider], closing it afterwards. Entities are found in
 * the one entity store ([EntityStore]).
 */
open class RealmRepository(private val realmProvider: () -> Realm) {

    fun <T> query(block: (Realm) -> T): T = realmProvider().use(block)

    fun findEntity(type: String, id: Int): EntityObject? = EntityStore.find(type, id)

    companion object {
        private val default = RealmRepository(RealmProvider::open)

        @JvmStatic
        fun defaultInstance(): RealmRepository = default

        fun <T> query(block: (Realm) -> T): T = default.query(block)
    }
}
