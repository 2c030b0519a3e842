package cache

/** A [CacheKey] given by its name, e.g. "poster". */
data class NamedCacheKey(override val name: String) : CacheKey
