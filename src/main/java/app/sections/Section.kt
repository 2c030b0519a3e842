package app.sections

import app.header.SectionHeader
import model.EntityObject
import s9.SectionGroup

/** One section of a list: the [entities] shown under [header]. */
class Section(
    val header: SectionHeader,
    entities: List<EntityObject>
) : SectionGroup(header, entities)
