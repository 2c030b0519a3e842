package cache

/** Names a list of cached entities. */
interface CacheKey {
    val name: String
}
