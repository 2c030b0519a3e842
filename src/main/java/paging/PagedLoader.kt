/*
 * Drives a PagedSource through BaseDataSource: every item from reloadRequests starts a load,
 * switchMap keeps only the latest one, and each result is applied as a REPLACE portion, after
 * which the status and load state report the list as ready.
 */
package paging

import app.eventlist.BaseListScreen
import cache.CacheKey
import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import state.LoadState
import status.Status

/**
 * Loads a list from [dataSource] once and again on every refresh; each emission replaces the held
 * entities. A refresh drops a load still in flight.
 */
class PagedLoader(
    list: BaseListScreen,
    refreshTrigger: Observable<Unit>?,
    private val dataSource: PagedSource<Unit>
) : BaseDataSource(list, refreshTrigger), LoadingFlow {

    val cacheKey: CacheKey = dataSource.key()

    /**
     * Set to LOADING when a load is subscribed, FAILED on an error, and LOADED for each applied
     * result; status only reads it.
     */
    private var loadStatus: Status = Status.IDLE

    override val status: Status
        get() = loadStatus

    override fun hasMore(): Boolean = false

    override fun loadData(scheduler: Scheduler): Observable<List<EntityObject>> {
        setLoadState(LoadState.LOADING)
        // No observeOn follows, so applyPortion and setLoadState run on whatever thread the source
        // emits on.
        return reloadRequests()
            .switchMap { load(scheduler) }
            .map { applyPortion(DataPortion(it, DataPortion.Action.REPLACE)) }
            .doOnNext {
                loadStatus = Status.LOADED
                setLoadState(LoadState.DATA_READY(this))
            }
    }

    private fun load(scheduler: Scheduler): Observable<List<EntityObject>> {
        // A disabled source gives an empty list, which clears the list and still marks it LOADED
        // without passing through LOADING.
        if (!dataSource.isEnabled()) {
            return Observable.just(emptyList())
        }
        return dataSource.load(Unit)
            .subscribeOn(scheduler)
            .doOnSubscribe { loadStatus = Status.LOADING }
            .doOnError { loadStatus = Status.FAILED }
    }

    companion object {
        fun create(
            list: BaseListScreen,
            refreshTrigger: Observable<Unit>? = list.refreshTriggers(),
            dataSource: PagedSource<Unit>
        ): PagedLoader = PagedLoader(list, refreshTrigger, dataSource)
    }
}
