package app.component

import app.component2.BaseComponent
import app.events.items.BaseListItem
import model.EntityObject

/** The entity of the screen this component is on, which entity sections list from. */
val BaseComponent.session: EntityObject
    get() = screenModel().entity()

/** The entities related to this entity, by type. */
val EntityObject.entities: RelatedEntities
    get() = RelatedEntities(this)

/** Adds a section's rows as children of this component, so they follow its lifecycle and events. */
fun BaseComponent.registerItems(items: List<BaseListItem>) {
    addChildren(items)
}

/** The entities related to [entity]. */
class RelatedEntities(private val entity: EntityObject) {

    fun getEntitiesByType(type: String): List<EntityObject> = entity.getEntities(type)

    /** Related entities of [type] by the name of the relation they are in; empty groups left out. */
    fun getEntitiesGroupedByType(type: String): Map<String, List<EntityObject>> =
        entity.relations
            .filter { it.entityType == type }
            .groupBy({ it.typeName }, { it.relatedEntities })
            .mapValues { it.value.flatten().distinct() }
            .filterValues { it.isNotEmpty() }
}
