/*
 * Loads entities page by page from a Generator and keeps them in the inherited list. Each reload
 * request starts a fresh chain: the first page, at offset 0, replaces the list. After it, every
 * value from pageTrigger fetches the next page at the current list size and adds it. switchMap
 * drops a running chain when a newer reload arrives. Each portion goes through the optional
 * transformer, is folded into the list, and then reports DATA_READY.
 */
package paging

import app.eventlist.BaseListScreen
import app.component2.BaseComponent
import io.reactivex.Observable
import io.reactivex.Scheduler
import loading.Generator
import paging.source.LimitOffset
import model.EntityObject
import state.LoadState
import status.Status
import transform.EntityTransformer

class PagedDataSource
(
    collectionComponent: BaseComponent,
    refreshTrigger: Observable<Unit>? = null,
    private val pageTrigger: Observable<Int>,
    private val generator: Generator,
    private val pageSize: Int = 20,
) : BaseDataSource(collectionComponent, refreshTrigger), LoadingFlow {
    // While null, pages are applied as the generator returns them.
    private var transformer: EntityTransformer? = null

    /** Each page loaded from now on goes through [transformer] before it reaches the list. */
    fun setTransformer(transformer: EntityTransformer) {
        this.transformer = transformer
    }

    override fun hasMore(): Boolean = generator.hasMore()

    override val status: Status
        get() = generator.status

    override fun loadData(scheduler: Scheduler): Observable<List<EntityObject>> {
        // LOADING is set when loadData is called, before anyone subscribes to the result.
        setLoadState(LoadState.LOADING)
        return reloadRequests()
            .switchMap { reloadType -> loadPages(reloadType) }
            .map { dataPortion -> onPortionLoaded(dataPortion) }
            .doOnNext { entityList -> setDataReady(entityList) }
    }

    private fun loadInitialPage(): Observable<DataPortion> {
        return generator.generate(LimitOffset(pageSize, 0)).map { entityList ->
            toReplacePortion(
                entityList
            )
        }
    }

    private fun toReplacePortion(entityList: List<EntityObject>) =
        DataPortion(entityList, DataPortion.Action.REPLACE)

    // Paging starts once the first page has been loaded. The first page replaces the list and later pages
    // add to it.
    private fun loadPages(reloadType: BaseDataSource.ReloadType) =
        Observable.concat(loadInitialPage(), loadMorePages())

    private fun onPortionLoaded(ei: DataPortion): List<EntityObject> {
        // Only the data is transformed; the portion's action is kept.
        val portion = transformer?.let { ei.copy(data = it.transform(ei.data)) } ?: ei
        return applyPortion(portion)
    }

    private fun setDataReady(entityList: List<EntityObject>) {
        setLoadState(LoadState.DATA_READY(this))
    }

    private fun loadMorePages(): Observable<DataPortion> =
        pageTrigger
            .doOnNext { setLoadingMore(it) }
            .switchMap { page -> requestNextPage(page) }
            .map { entityList ->
                toAddPortion(
                    entityList
                )
            }

    private fun setLoadingMore(page: Int) {
        setLoadState(LoadState.LOAD_MORE)
    }

    private fun requestNextPage(page: Int) =
        generator.generate(LimitOffset(pageSize, this.entityList.size))

    private fun toAddPortion(entityList: List<EntityObject>) =
        DataPortion(entityList, DataPortion.Action.ADD)

    // The screen serves as the component, its scroll position subject as pageTrigger, and pageSize
    // keeps its default of 20.
    companion object Factory {
        fun create(
                list: BaseListScreen,
                refreshTrigger: Observable<Unit>? = list.refreshTriggers(),
                generator: Generator
            ) =
            PagedDataSource(list, refreshTrigger, list.getScrollPositionSubject(), generator)
    }
}
