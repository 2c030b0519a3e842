/*
 * Resolves the selected ids to "ENTITY_TYPE_HOLDER" records through EntityTypes and collects each
 * record's entityType string. It keeps entities whose entityType is among those strings.
 */
package app.filter.entity

import app.data.EntityTypes
import model.EntityObject
import app.filter.source.FilterSource

/**
 * Фильтр по типу сущности.
 */
class EntityTypeFilter(source: FilterSource? = null) : BaseFilter(source, "filterEntityType") {

    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        val selectedEntityTypes = EntityTypes.getInstance().lookup("ENTITY_TYPE_HOLDER", ids()).map { it.getString("entityType") }
        return entities.filter { it.entityType in selectedEntityTypes }
    }

}
