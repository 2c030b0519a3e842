package grouping

import android.content.Context
import model.EntityObject
import s9.SectionGroup

/**
 * One group without a header per entity type, in the order the types first appear; the
 * entities keep their order within a group.
 */
open class EntityGrouper(context: Context? = null) : Grouper {

    open fun group(data: List<EntityObject>): List<SectionGroup> =
        data.groupBy { it.getEntityType() }.values.map { SectionGroup(entities = it) }

    override fun groupEntities(entities: List<EntityObject>): List<EntityGroup> = group(entities)
}
