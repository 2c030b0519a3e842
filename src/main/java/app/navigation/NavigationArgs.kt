package app.navigation

import model.ScreenComponent
import store.EntityStore

/** Builds the screen that shows one entity, found by its type and id. */
object NavigationArgs {

    /**
     * The full-screen screen of the entity [type] [id]; the stored entity is attached when there
     * is one, and the id is always put as a param.
     */
    fun build(id: Int, type: String): ScreenComponent =
        ScreenComponent("content_fullscreen").apply {
            this.type = type
            put("id", id)
            EntityStore.find(type, id)?.let { entity = it }
        }
}
