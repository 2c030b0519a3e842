package s9

import grouping.SectionHeader
import model.EntityObject

/** One section per entity type, in the order the types first appear, headed by the type name. */
class EntityTypeGrouper : SectionGrouper {
    override fun group(data: List<EntityObject>): List<SectionGroup> =
        data.groupBy { it.getEntityType() }
            .map { (type, entities) -> SectionGroup(SectionHeader(type), entities) }
}
