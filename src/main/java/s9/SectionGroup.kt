package s9

import grouping.EntityGroup
import grouping.SectionHeader
import model.EntityObject

/** One section of a grouped list: its entities under an optional header. */
open class SectionGroup(
    header: SectionHeader? = null,
    entities: List<EntityObject> = emptyList()
) : EntityGroup(header, entities)
