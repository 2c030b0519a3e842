/*
 * Each reload request is switched to a fresh load of the source. The result is filtered to the
 * source's entity types and handed to applyPortion as a replacement, and the status field follows
 * each load.
 */
package loading

import app.component2.BaseComponent
import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import paging.BaseDataSource
import paging.DataPortion
import paging.LoadingFlow
import state.LoadState
import status.Status

/**
 * Loads the list from [source] once and again on every refresh; each load replaces the held
 * entities. A refresh drops a load still in flight.
 */
class SourceLoadingFlow(
    list: BaseComponent,
    refreshTrigger: Observable<Unit>?,
    private val source: LoadingSource
) : BaseDataSource(list, refreshTrigger), LoadingFlow {

    private var loadStatus: Status = Status.IDLE

    override val status: Status
        get() = loadStatus

    override fun hasMore(): Boolean = false

    override fun loadData(scheduler: Scheduler): Observable<List<EntityObject>> {
        setLoadState(LoadState.LOADING)
        return reloadRequests()
            .switchMap { loadAll(scheduler) }
            .map { applyPortion(DataPortion(it, DataPortion.Action.REPLACE)) }
            .doOnNext {
                loadStatus = Status.LOADED
                setLoadState(LoadState.DATA_READY(this))
            }
    }

    private fun loadAll(scheduler: Scheduler): Observable<List<EntityObject>> {
        // Checked on every reload: a disabled source emits an empty list at once, sets no loading
        // status, and still replaces the held entities.
        if (!source.isEnabled()) {
            return Observable.just(emptyList())
        }
        val types = source.entityTypes()
        return source.load(Unit)
            .map { entities -> entities.filter { types.contains(it.getEntityType()) } }
            .subscribeOn(scheduler)
            .doOnSubscribe { loadStatus = Status.LOADING }
            .doOnError { loadStatus = Status.FAILED }
    }
}
