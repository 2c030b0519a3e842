/*
 * Keeps entities of a configured type whose typeId appears in the filter's id list. The Builder
 * companion makes instances by storing the type under "entityType" and appending the given ids to
 * ids().
 */
package app.filter.entity

import model.EntityObject
import app.filter.source.FilterSource

/**
 * Фильтр контента. Оставляет только контент с указанными в фильтре типом и id.
 */
class ContentFilter(source: FilterSource? = null) : BaseFilter(source, "content") {

    /**
     * With an empty id list nothing passes, because contains is false for every entity.
     */
    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        val type = type()
        val ids = ids()
        return entities
                .filter { it.isOfType(type) }
                .filter { ids.contains(it.typeId) }
    }

    override fun toString(): String {
        return "${type()}: ${ids()}"
    }

    companion object Builder {
        fun forType(type: String): ContentFilter = create(type)
        fun create(type: String, ids: List<Int> = emptyList()): ContentFilter {
            val filter = ContentFilter()
            filter.setString("entityType", type)
            filter.ids().addAll(ids)
            return filter
        }
    }
}
