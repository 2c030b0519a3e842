package hn

import cache.CacheKey

/** The key of a source that loads all entities of one [type]. */
data class TypeCacheKey(val type: String) : CacheKey {
    override val name: String
        get() = type
}
