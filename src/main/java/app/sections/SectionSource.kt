package app.sections

import grouping.EntityGroup
import grouping.Grouper
import model.EntityObject

/**
 * Splits a list's entities into sections. A null entry stands for a section left out (for
 * example an empty one); the list shows only the others, in order.
 */
interface SectionSource : Grouper {

    fun buildSections(data: List<EntityObject>): List<Section?>

    override fun groupEntities(entities: List<EntityObject>): List<EntityGroup> =
        buildSections(entities).filterNotNull()
}
