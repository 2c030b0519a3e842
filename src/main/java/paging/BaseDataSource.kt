/*
 * Keeps an in-memory entity list and publishes its changes as RxJava streams of load states,
 * changed entities and deleted entities. Reload requests start with one INITIAL value, then one
 * REFRESH for each signal from the external trigger or from refresh(). A subclass turns those
 * requests into DataPortions and folds them into the list through applyPortion. removeEntities and
 * updateEntities select entities with a filter and emit only when something matched.
 */
package paging

import app.calendar2.CalendarComponent
import app.calendar2.CollectionStore
import app.component2.BaseComponent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import model.EntityObject
import state.LoadState

abstract class BaseDataSource constructor(
    val collectionComponent: BaseComponent,
    refreshTrigger: Observable<Unit>?
) : DataSource {
    enum class ReloadType {
        INITIAL, REFRESH
    }

    override val entities: List<EntityObject>
        get() = entityList

    /**
     * Set only when collectionComponent is a CalendarComponent; null for any other component.
     */
    protected val cache: CollectionStore? = createCache()

    private val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Merges the caller's trigger with refreshSubject, so both it and refresh() start reloads.
     * With no external trigger, only refresh() does.
     */
    private val refreshTrigger: Observable<Unit> = refreshTrigger?.run {
        Observable.merge(this, refreshSubject)
    } ?: refreshSubject

    /**
     * These are PublishSubjects, so a subscriber sees only events sent after it subscribes;
     * nothing is replayed.
     */
    private val loadStateSubject: PublishSubject<LoadState> = PublishSubject.create()
    private val changedSubject: PublishSubject<List<EntityObject>> = PublishSubject.create()
    private val deletedSubject: PublishSubject<List<EntityObject>> = PublishSubject.create()

    private fun createCache(): CollectionStore? =
        when (collectionComponent is CalendarComponent) {
            true -> CollectionStore.store
            else -> null
        }

    private fun onRefresh(params: Unit) {
        setLoadState(LoadState.REFRESHING)
    }

    private fun refreshType(params: Unit): ReloadType {
        return ReloadType.REFRESH
    }

    private fun logInitialReload(reloadType: ReloadType) {
        Logger.d("Reload initial")
    }

    private fun logRefreshReload(reloadType: ReloadType) {
        Logger.d("Reload refresh")
    }

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    override fun observeChanged(scheduler: Scheduler): Observable<List<EntityObject>> =
        changedSubject.hide()

    override fun observeDeleted(scheduler: Scheduler): Observable<List<EntityObject>> =
        deletedSubject.hide()

    override fun removeEntities(info: RemoveFilter) {
        // An empty match leaves the list unchanged and emits nothing on deletedSubject.
        val filtered = info.filter(entityList)
        if (filtered.isNotEmpty()) {
            // removeAll removes by equality, so an equal entity elsewhere in the list is removed
            // too.
            entityList.removeAll(filtered)
            deletedSubject.onNext(filtered)
        }
    }

    override fun updateEntities(info: UpdateFilter) {
        val filtered = info.filter(entityList)
        if (filtered.isNotEmpty()) {
            // Entities are updated in place, and the same instances are emitted, still held in
            // entityList.
            filtered.forEach { eo: EntityObject -> eo.update() }
            changedSubject.onNext(filtered)
        }
    }

    /**
     * Consecutive equal states emit once; for example, two REFRESHING states in a row reach
     * subscribers once.
     */
    override fun observeLoadState(): Observable<LoadState> =
        loadStateSubject.hide().distinctUntilChanged()

    fun setLoadState(loadState: LoadState) {
        loadStateSubject.onNext(loadState)
        Logger.d("LoadState changed = $loadState")
    }

    /**
     * Only this class reassigns the list, in applyPortion; removeEntities changes its contents
     * directly.
     */
    protected var entityList: MutableList<EntityObject> = ArrayList()
        private set

    /**
     * Worked example with list [a, b]: ADD [c] gives [a, b, c], REPLACE [c] gives [c], and REMOVE
     * [a] gives [b]. The result is copied into a new mutable list, which becomes entityList.
     */
    protected open fun applyPortion(dataPortion: DataPortion): List<EntityObject> {
        var list = dataPortion.data
        list = when (dataPortion.action) {
            DataPortion.Action.ADD -> entityList + list
            DataPortion.Action.REPLACE -> list
            DataPortion.Action.REMOVE -> entityList - list
        }
        entityList = list.toMutableList()
        return entityList
    }

    /**
     * Each trigger is first reported as REFRESHING, then mapped to REFRESH; subscription happens
     * on the io scheduler.
     */
    protected fun onRefreshRequests(): Observable<ReloadType> =
        refreshTrigger.subscribeOn(Schedulers.io())
            .doOnNext { onRefresh(it) }
            .map { refreshType(it) }

    protected fun reloadRequests(): Observable<ReloadType> {
        // just emits at subscription, so INITIAL comes before any refresh, and each subscriber to
        // reloadRequests gets its own INITIAL.
        val initial: Observable<ReloadType> =
            Observable.just(ReloadType.INITIAL)
            .doOnNext { logInitialReload(it) }

        val refreshTypes = onRefreshRequests()
            .doOnNext { logRefreshReload(it) }
        return Observable.merge(listOf(initial, refreshTypes))
    }
}
