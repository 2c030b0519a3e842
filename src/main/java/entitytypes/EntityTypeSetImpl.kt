package entitytypes

/** A fixed set of entity types. */
class EntityTypeSetImpl(vararg types: String) : EntityTypeSet {

    private val types: Set<String> = types.toSet()

    override fun contains(type: String): Boolean = type in types
}
