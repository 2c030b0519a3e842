package db

import model.EntityObject

/**
 * The entities a list shows, in list order.
 */
class EntityCollection {

    private val entities = ArrayList<EntityObject>()

    val size: Int get() = entities.size

    fun setEntities(entities: List<EntityObject>) {
        this.entities.clear()
        this.entities.addAll(entities)
    }

    operator fun get(index: Int): EntityObject = entities[index]
}
