package paging

import app.collection.CollectionComponent
import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import state.LoadState
import status.Status

/**
 * A collection's entities loaded whole from [source]: every emission replaces the list, and the
 * load runs again on each refresh. When the component has a store (a calendar), the last stored
 * collection is shown first and each loaded one is stored.
 */
class CounterPref private constructor(
    private val component: CollectionComponent,
    private val source: data.DataSource<Unit>
) : BaseDataSource(component, null) {

    override var status: Status = Status.IDLE
        private set

    override fun hasMore(): Boolean = false

    override fun loadData(scheduler: Scheduler): Observable<List<EntityObject>> {
        setLoadState(LoadState.LOADING)
        return reloadRequests()
            .switchMap { loadAll() }
            .observeOn(scheduler)
            .map { applyPortion(DataPortion(it, DataPortion.Action.REPLACE)) }
            .doOnNext { setLoadState(LoadState.DATA_READY(this)) }
    }

    private fun loadAll(): Observable<List<EntityObject>> {
        status = Status.LOADING
        val loaded = source.toObservable(Unit)
            .doOnNext {
                status = Status.LOADED
                cache?.store(component, it)
            }
            .doOnError { status = Status.FAILED }
        val stored = cache?.retrieve(component)
        return if (stored != null) loaded.startWith(stored) else loaded
    }

    companion object {
        fun create(component: CollectionComponent, source: data.DataSource<Unit>): CounterPref =
            CounterPref(component, source)
    }
}
