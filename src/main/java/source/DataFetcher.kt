package source

import cache.CacheKey
import io.reactivex.Observable
import model.EntityObject

/** Loads a list's entities from the server; [key] names what is loaded, for caching when [isCacheable]. */
interface DataFetcher {
    val key: CacheKey
    val isCacheable: Boolean

    fun fetch(params: Unit): Observable<List<EntityObject>>
}
