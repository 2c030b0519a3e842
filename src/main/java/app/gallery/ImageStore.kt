package app.gallery

import model.EntityObject
import store.EntityStore

/**
 * The image entities the server sent, by id.
 */
object ImageStore {
    fun findById(id: Int): EntityObject? = EntityStore.find("image", id)
}
