/*
 * Keeps only entities for which hasField returns true, using the field name stored under the
 * filter's "field" key.
 */
package app.filter.entity

import model.EntityObject
import app.filter.source.FilterSource

/**
 * Фильтр, отбирающий сущности , имеющие заданное поле.
 */
class FieldExistenceFilter(source: FilterSource?) : BaseFilter(source, "field_existence") {

    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        val field = getString("field")
        return entities.filter { it.hasField(field) }
    }
}
