package s9

import model.EntityObject

/** Splits a list's entities into the sections it shows, in display order. */
interface SectionGrouper {
    fun group(data: List<EntityObject>): List<SectionGroup>
}
