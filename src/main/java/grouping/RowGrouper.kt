package grouping

import model.EntityObject

/** One row block per entity type, in the order the types first appear, headed by the type name. */
class RowGrouper {
    fun group(data: List<EntityObject>): List<ListRow> =
        data.groupBy { it.getEntityType() }
            .map { (type, entities) -> ListRow(SectionHeader(type), entities) }
}
