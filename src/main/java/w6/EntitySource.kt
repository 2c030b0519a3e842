package w6

import cache.CacheKey
import io.reactivex.Observable
import model.EntityObject

/** A list's entities from one place: each emission is the whole list. */
interface EntitySource {
    fun cacheKey(): CacheKey

    fun load(params: Unit): Observable<List<EntityObject>>

    /** Whether the user may reload the list by hand (swipe to refresh). */
    fun isRefreshable(): Boolean = true
}
