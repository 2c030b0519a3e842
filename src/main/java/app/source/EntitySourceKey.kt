package app.source

/** A source of the stored entities of one [entityType] ("news", "submission"...). */
data class EntitySourceKey(private val entityType: String) : SourceKey {

    fun getEntityType(): String = entityType
}
