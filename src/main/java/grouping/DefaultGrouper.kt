package grouping

import model.EntityObject

/** One group without a header holding all entities, in their order. */
class DefaultGrouper : Grouper {
    override fun groupEntities(entities: List<EntityObject>): List<EntityGroup> =
        listOf(EntityGroup(data = entities))
}
