package app.filters

import model.EntityObject

/** Keeps the entities of a list other than [entity] itself. */
class ListFilter(private val entity: EntityObject) {
    fun filter(list: List<EntityObject>): List<EntityObject> = list.filter { it.uid != entity.uid }
}
