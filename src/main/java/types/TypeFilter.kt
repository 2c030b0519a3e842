package types

import model.EntityObject

/** Selects the entities of one of [types] ("event", "meeting"...). */
class TypeFilter(vararg types: String) : TypeSelector {

    private val types: Set<String> = types.toSet()

    override fun matches(entity: EntityObject): Boolean = entity.type in types
}
