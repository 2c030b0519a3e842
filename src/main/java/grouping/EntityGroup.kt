package grouping

import model.EntityObject

/** Entities shown together in a list, under an optional [sectionHeader]. */
open class EntityGroup(
    val sectionHeader: SectionHeader? = null,
    val data: List<EntityObject> = emptyList()
)
