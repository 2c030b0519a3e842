/*
 * Lists programs through a RemoteDataSource whose ProgramFetcher supplies the entity list under
 * the cacheable "program" type key.
 */
package program.ui

import cache.CacheKey
import io.reactivex.Observable
import io.reactivex.Single
import hn.TypeCacheKey
import app.component2.Component
import content.ContentManager
import model.EntityObject
import model.ListItemModel
import app.eventlist.BaseListScreen
import network.mapErrorsToNetworkException
import mapping.EventMapper
import paging.DataSource
import paging.RemoteDataSource
import app.response.ListResponse
import source.DataFetcher

class ProgramPage(obj: ListItemModel, m: Component?) : BaseListScreen(obj, m) {

    override fun createLoadingFlow(): DataSource {
        return RemoteDataSource.create(this, fetcher = ProgramFetcher())
    }

    companion object {

    }

    /**
     * Programs come from an empty remote response merged with the program
     * entities stored on this device, without duplicates.
     */
    class ProgramFetcher : DataFetcher {
        override val key: CacheKey
            get() = TypeCacheKey("program")
        override val isCacheable: Boolean
            get() = true

        override fun fetch(params: Unit): Observable<List<EntityObject>> {
            // The remote step starts from a fixed successful empty ListResponse via Single.just,
            // so no request is made here; parsed entities come first, then the locally stored
            // program entities are appended.
            val result = Single.just(retrofit2.Response.success(ListResponse<Any>()))
                .mapErrorsToNetworkException()
                .map { parseEntities(it) }
                .map { addLocalEntities(it) }
                .map { distinctEntities(it) }
                .toObservable()
            return result
        }

        /**
         * Each item parsed from the response data is wrapped as an EntityObject.
         */
        private fun parseEntities(it: ListResponse<Any>) =
            EventMapper.current().parseEntitiesOutside(
                it.data,
                "program",
            ).map { EntityObject(it) }

        private fun addLocalEntities(list: List<EntityObject>) =
            list.plus(
                ContentManager.entities().getObjects("program")
            )

        /**
         * distinct keeps the first occurrence by EntityObject equality, so a parsed entity is kept
         * over an equal local one.
         */
        private fun distinctEntities(list: List<EntityObject>) = list.distinct()
    }

}
