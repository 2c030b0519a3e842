/*
 * Caches parsed events together with their raw JSON, grouped first by a nullable type string and
 * then by integer id in EntityIndex maps. getEntity and addEntity both go through ensureType,
 * which creates an empty index for a type not yet present, so getEntity on an unknown type also
 * adds that type and hasEntityType then returns true for it.
 */
package entitycache

import entities.ApiEvent

import com.google.gson.JsonObject

/**
 * Map holding cache of an event with it's id mapping.
 *
 */
class TypedEntityCache : LinkedHashMap<String?, EntityIndex>() {

    val valueCollection: Collection<EntityIndex>
        get() = super.values

    override fun containsKey(key: String?): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: EntityIndex): Boolean {
        return super.containsValue(value)
    }

    /**
     * Lists types in the order they were first added, then ids in insertion order within each
     * type.
     */
    val allEntities: List<ApiEvent>
        get() = this.values.flatMap { it.values }.map { it.parsed }

    fun ensureType(entityType: String?): EntityIndex {
        var map = this[entityType]
        if (map == null) {
            map = EntityIndex()
            this[entityType] = map
        }

        return map
    }

    fun getEntity(type: String, id: Int): ApiEvent? {
        val pair = ensureType(type)[id]
        return pair?.parsed
    }

    fun hasEntityType(entityType: String?): Boolean {
        return containsKey(entityType)
    }

    fun addEntity(entityType: String?, parsed: ApiEvent, raw: JsonObject) {
        // Keyed by parsed.id, so a second entity with the same type and id replaces the earlier
        // pair.
        ensureType(entityType)[parsed.id] = EntityPair(parsed, raw)
    }

}
