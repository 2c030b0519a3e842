package app.data.key

/** The key of a loader that loads entities of one [type]. */
data class EntityTypeKey(val type: String) : DataKey {
    override val key: String
        get() = "type:$type"
}
