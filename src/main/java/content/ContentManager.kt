package content

import io.realm.Realm
import model.EntityObject
import model.ScreenComponent
import store.EntityStore

/**
 * The app's stored content: entities by type and id, and screens by id (see [EntityStore]).
 */
object ContentManager {

    operator fun get(type: String, id: Int): EntityObject? = EntityStore.find(type, id)

    fun getObject(type: String, id: Int): EntityObject? = get(type, id)

    fun entities(): EntityStore = EntityStore

    /** The stored screen with this id, or null. */
    fun component(id: Int): ScreenComponent? = EntityStore.findScreen(id)

    fun <T> withRealm(block: (Realm) -> T): T = EntityStore.withRealm(block)

    /** Removes all stored content. */
    fun clearTables() {
        EntityStore.clear()
    }
}
