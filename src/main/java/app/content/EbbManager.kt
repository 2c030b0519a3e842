package app.content

import model.EntityObject
import store.EntityStore

/** The content the server sent for the current instance. */
object EbbManager {

    fun entities(): Entities = Entities

    /** The stored entities, by type. */
    object Entities {
        fun getObjects(type: String): List<EntityObject> = EntityStore.getObjectsOfType(type)
    }
}
