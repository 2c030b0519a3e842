package paging

import app.component2.BaseComponent
import app.loader.ListLoader
import data.sorting.ChainedComparator
import data.sorting.SortSpec
import io.reactivex.Observable
import io.reactivex.Scheduler
import model.EntityObject
import model.ListItemModel
import q6.BaseComponent as ListComponent
import state.LoadState
import status.Status
import store.EntityStore
import w6.EntitySource

/**
 * A list's entities loaded whole, not by pages: every emission of the load replaces the list. The
 * load runs again on each refresh. The result is ordered by the sort set with [setSort], if any.
 */
class EntityDataSource(
    collectionComponent: BaseComponent,
    refreshTrigger: Observable<Unit>?,
    private val load: () -> Observable<List<EntityObject>>,
) : BaseDataSource(collectionComponent, refreshTrigger) {

    private var sort: ChainedComparator? = null

    override var status: Status = Status.IDLE
        private set

    fun setSort(sort: ChainedComparator?) {
        this.sort = sort
    }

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
        return load()
            .map { sorted(it) }
            .doOnNext { status = Status.LOADED }
            .doOnError { status = Status.FAILED }
    }

    private fun sorted(entities: List<EntityObject>): List<EntityObject> {
        val sort = sort ?: return entities
        return if (sort is SortSpec) sort.sortEntities(entities) else entities.sortedWith(sort)
    }

    companion object {
        /**
         * Loads through [entitySource] or else [loader]; with neither, the list model's own
         * entities, each replaced by its stored version when the store has one. Reloads on the
         * list's refresh triggers.
         */
        fun create(
            list: ListComponent,
            entitySource: EntitySource? = null,
            loader: ListLoader? = null,
        ): EntityDataSource {
            val load: () -> Observable<List<EntityObject>> = when {
                entitySource != null -> { -> entitySource.load(Unit) }
                loader != null -> { -> loader.load(Unit) }
                else -> { -> Observable.fromCallable { modelEntities(list.getObj()) } }
            }
            return EntityDataSource(list, list.refreshTriggers(), load)
        }

        private fun modelEntities(model: ListItemModel): List<EntityObject> =
            model.getEntities().map { EntityStore.find(it.getEntityType(), it.getId()) ?: it }
    }
}
