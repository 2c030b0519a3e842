/*
 * Each reload request is switched to a fresh load of the paging source. Its result goes through
 * applyPortion as a replacement before the list's load state is set to data ready. The status
 * field follows each load from loading to loaded or failed.
 */
package loading

import app.eventlist.BaseListScreen
import cache.CacheKey
import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import paging.BaseDataSource
import paging.DataPortion
import paging.LoadingFlow
import paging.PagingSource
import state.LoadState
import status.Status

/**
 * Loads the list from [pagingSource] once and again on every refresh; each load replaces the
 * held entities. A refresh drops a load still in flight.
 */
class PagedLoadingFlow(
    list: BaseListScreen,
    refreshTrigger: Observable<Unit>?,
    private val pagingSource: PagingSource
) : BaseDataSource(list, refreshTrigger), LoadingFlow {

    /**
     * Made once from the paging source when the flow is built.
     */
    val cacheKey: CacheKey = pagingSource.createCacheKey()

    private var loadStatus: Status = Status.IDLE

    override val status: Status
        get() = loadStatus

    /**
     * The whole list comes in one load, so no further page is ever offered.
     */
    override fun hasMore(): Boolean = false

    override fun loadData(scheduler: Scheduler): Observable<List<EntityObject>> {
        // Set once, when loadData is called, not at each reload.
        setLoadState(LoadState.LOADING)
        return reloadRequests()
            .switchMap { loadPage(scheduler) }
            .map { applyPortion(DataPortion(it, DataPortion.Action.REPLACE)) }
            .doOnNext {
                loadStatus = Status.LOADED
                setLoadState(LoadState.DATA_READY(this))
            }
    }

    private fun loadPage(scheduler: Scheduler): Observable<List<EntityObject>> =
        pagingSource.loadPage(Unit)
            .subscribeOn(scheduler)
            .doOnSubscribe { loadStatus = Status.LOADING }
            .doOnError { loadStatus = Status.FAILED }

    companion object {
        fun create(
            list: BaseListScreen,
            refreshTrigger: Observable<Unit>? = list.refreshTriggers(),
            pagingSource: PagingSource
        ): PagedLoadingFlow = PagedLoadingFlow(list, refreshTrigger, pagingSource)
    }
}
