package entitytypes

/** The entity types a list holds. */
interface EntityTypeSet {
    fun contains(type: String): Boolean
}
