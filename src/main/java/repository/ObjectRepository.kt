package repository

import model.ScreenComponent
import store.EntityStore

/** The stored screens, looked up by id. */
class ObjectRepository {

    fun findById(id: Int): ScreenComponent? = EntityStore.findScreen(id)
}
