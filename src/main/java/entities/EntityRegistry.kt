package entities

/**
 * In-memory store of entity records keyed by type and id. Saving a record with the type and id of
 * a stored one replaces it; records keep the order in which they were first saved.
 */
class EntityRegistry {
    private val records = LinkedHashMap<Pair<String, Int>, ApiEvent>()
    private val localKeys = HashMap<Pair<String, Int>, Int>()

    @Synchronized
    fun find(type: String, id: Int): ApiEvent? = records[type to id]

    /**
     * The first stored record with this id, of any type. Ids are not unique across types, so
     * prefer [find] with a type when the type is known.
     */
    @Synchronized
    fun find(id: Int?): ApiEvent? {
        if (id == null) return null
        return records.values.firstOrNull { it.identifier == id }
    }

    /** Every stored record, in stored order. */
    @Synchronized
    fun all(): List<ApiEvent> = records.values.toList()

    @Synchronized
    fun save(record: ApiEvent) {
        records[keyOf(record)] = record
    }

    /** Removes every stored record. */
    @Synchronized
    fun clear() {
        records.clear()
    }

    @Synchronized
    fun remove(type: String, id: Int) {
        records.remove(type to id)
    }

    /** Stored records whose parent is the record with this type and id, in stored order. */
    @Synchronized
    fun findChildren(type: String, id: Int): List<ApiEvent> =
        records.values.filter { it.parentId == id && it.parentId != 0 && it.parentType == type }

    /**
     * A number for the type and id that no other type and id gets during this process. The same
     * pair always gets the same number.
     */
    @Synchronized
    fun localKey(type: String, id: Int): Int =
        localKeys.getOrPut(type to id) { localKeys.size + 1 }

    private fun keyOf(record: ApiEvent) = (record.entityType ?: "") to record.identifier

    companion object {
        private val instance = EntityRegistry()

        @JvmStatic
        fun get(): EntityRegistry = instance
    }
}
