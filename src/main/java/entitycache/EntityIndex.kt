package entitycache

/**
 * A map of entity ids to their parsed and raw representations.
 *
 */
class EntityIndex internal constructor() : LinkedHashMap<Int, EntityPair>() {

    /**
     * These overrides only forward to LinkedHashMap.
     */
    override fun containsKey(key: Int): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: EntityPair): Boolean {
        return super.containsValue(value)
    }
}
