package app.data

import model.ScreenComponent
import store.EntityStore

object EntityFactory {

    /** The stored screen with this id, or null. */
    fun findScreen(id: Long): ScreenComponent? = EntityStore.findScreen(id.toInt())
}
