package paging

import cache.CacheKey
import io.reactivex.Observable
import model.EntityObject

/**
 * Where a [PagedLoader] gets one list's entities: each emission of [load] is the whole list, kept
 * under the cache named by [key].
 */
abstract class PagedSource<P> {

    /** A disabled source gives an empty list without loading. */
    abstract fun isEnabled(): Boolean

    abstract fun key(): CacheKey

    abstract fun load(params: P): Observable<List<EntityObject>>
}
