package paging

import cache.CacheKey
import io.reactivex.Observable
import model.EntityObject

/** Loads one list's entities; [createCacheKey] names the list they belong to. */
interface PagingSource {
    fun createCacheKey(): CacheKey

    fun loadPage(params: Unit): Observable<List<EntityObject>>
}
