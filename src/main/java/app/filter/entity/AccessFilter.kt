/*
 * Filter registered under the "access" key that hands the whole list to AccessRules.accessible and
 * returns its result unchanged.
 */
package app.filter.entity

import app.data.AccessRules
import model.EntityObject
import app.filter.source.FilterSource

class AccessFilter(source: FilterSource? = null) : BaseFilter(source, "access") {
    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        return AccessRules.accessible(entities)
    }
}
