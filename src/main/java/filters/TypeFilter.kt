package filters

import model.EntityObject

/** Keeps the entities of one [type]. */
class TypeFilter(private val type: String) : EntityFilter {

    override fun matches(entity: EntityObject): Boolean = entity.type == type
}
