package paging

import cache.CacheKey
import io.reactivex.Observable
import model.EntityObject
import q6.BaseComponent as ListComponent
import source.DataFetcher
import w6.EntitySource

/** List sources that load through a [DataFetcher]. */
object RemoteDataSource {

    /** The list's entities loaded whole through [fetcher], again on each refresh of the list. */
    fun create(list: ListComponent, fetcher: DataFetcher): DataSource =
        EntityDataSource.create(list, entitySource = FetcherSource(fetcher))

    private class FetcherSource(private val fetcher: DataFetcher) : EntitySource {
        override fun cacheKey(): CacheKey = fetcher.key

        override fun load(params: Unit): Observable<List<EntityObject>> = fetcher.fetch(params)
    }
}
