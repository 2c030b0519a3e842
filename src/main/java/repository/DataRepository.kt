package repository

import model.ScreenObject
import store.EntityStore

/**
 * The stored screens and entities (see [EntityStore]).
 */
object DataRepository {

    val entityStore: EntityStore
        get() = EntityStore

    /** The stored screen with this id; null when there is none. */
    fun getScreen(id: Int): ScreenObject? = EntityStore.findScreen(id)
}
