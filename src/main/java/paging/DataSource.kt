package paging

import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import state.LoadState
import status.Status

/**
 * Contract for a list source: loading, paging state, refresh, and targeted removal or update of
 * loaded entities.
 */
interface DataSource {
    fun loadData(scheduler: Scheduler): Observable<List<EntityObject>>?
    val entities: List<EntityObject>?
    fun refresh()
    fun observeChanged(scheduler: Scheduler): Observable<List<EntityObject>>?
    fun observeDeleted(scheduler: Scheduler): Observable<List<EntityObject>>?
    fun removeEntities(info: RemoveFilter)
    fun updateEntities(info: UpdateFilter)
    val status: Status?
    fun hasMore(): Boolean
    fun observeLoadState(): Observable<LoadState>?

    /** Whether the user may reload the list by hand (swipe to refresh); every source can by default. */
    fun isRefreshable(): Boolean = true

    /** Each loaded collection, on [scheduler]; nothing when the source gives no stream. */
    fun onCollectionChanged(scheduler: Scheduler): Observable<List<EntityObject>> =
        loadData(scheduler) ?: Observable.empty()

    fun onLoadingStateChanged(): Observable<LoadState> = observeLoadState() ?: Observable.empty()

    fun onSomeEntitiesChanged(scheduler: Scheduler): Observable<List<EntityObject>> =
        observeChanged(scheduler) ?: Observable.empty()

    fun onSomeEntitiesDeleted(scheduler: Scheduler): Observable<List<EntityObject>> =
        observeDeleted(scheduler) ?: Observable.empty()
}
