package groups

import grouping.SectionHeader
import model.EntityObject
import s9.SectionGroup

/** A group of list items; a [SectionGroup], so list screens can return it from groupEntities. */
open class ItemGroup(
    header: SectionHeader? = null,
    entities: List<EntityObject> = emptyList()
) : SectionGroup(header, entities)
