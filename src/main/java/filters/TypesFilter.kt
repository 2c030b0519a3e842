package filters

import model.EntityObject

/** Keeps the entities whose type is one of [types]. */
class TypesFilter(types: List<String>) : EntityFilter {

    constructor(vararg types: String) : this(types.toList())

    private val types: Set<String> = types.toSet()

    override fun matches(entity: EntityObject): Boolean = entity.type in types
}
