package parsing

import entities.EntityRegistry

/**
 * Tells whether this process already holds parsed project data. The entity registry is filled
 * only by parsing the project info, so a non-empty registry means the data is parsed.
 */
class ParsedDataHolder private constructor(private val registry: EntityRegistry) {

    fun isDataParsed(): Boolean = registry.all().isNotEmpty()

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { ParsedDataHolder(EntityRegistry.get()) }

        fun getInstance(): ParsedDataHolder = instance
    }
}
