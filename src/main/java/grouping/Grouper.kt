package grouping

import model.EntityObject

/** Splits the entities of a list into the groups it shows, in display order. */
fun interface Grouper {
    fun groupEntities(entities: List<EntityObject>): List<EntityGroup>
}
