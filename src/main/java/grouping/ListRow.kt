package grouping

import model.EntityObject
import s9.SectionGroup

/** One block of a grouped list: its entities under an optional header. */
class ListRow(header: SectionHeader? = null, entities: List<EntityObject> = emptyList()) :
    SectionGroup(header, entities)
