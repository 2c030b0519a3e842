package app.filter.entity

import model.EntityObject
import storage.FilterConfig

/** A list filter of one [type] whose rule subclasses give in [filterEntities]. */
abstract class EntityFilter(config: FilterConfig, type: String) : BaseFilter(config, type) {

    abstract fun filterEntities(entities: List<EntityObject>): List<EntityObject>

    override fun filter(entities: List<EntityObject>): List<EntityObject> = filterEntities(entities)
}
