package q6

import android.content.Context
import android.os.Bundle
import app.component2.Component
import app.component3.ExtendedComponentFactory
import app.eventlist.BaseListScreen
import app.events.items.BaseListItem
import event.ViewEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import loading.Generator
import model.EntityObject
import model.ListItemModel
import paging.DataSource
import paging.PagedDataSource
import paging.source.LimitOffset
import push.PushController
import status.Status
import store.EntityStore

/**
 * Base of list screens: the list model, its data source (created once, on first use, by
 * [createLoadingFlow]) and the hooks a list screen overrides to turn entities into rows.
 */
open class BaseComponent(obj: ListItemModel, parent: Component?) :
    app.component2.BaseComponent(obj, parent) {

    /** The scheduler list data is loaded and mapped on. */
    val modelThread: Scheduler = Schedulers.computation()

    private val dataSource: DataSource by lazy { createLoadingFlow() }

    override fun getObj(): ListItemModel = componentObject as ListItemModel

    @JvmName("contextOf")
    fun getContext(): Context = context

    fun getDataSource(): DataSource = dataSource

    fun hasMore(): Boolean = getDataSource().hasMore()

    /** Reloads the list. */
    open fun update() {
        getDataSource().refresh()
    }

    /**
     * By default the model's own entities, each replaced by its stored version when the store
     * has one, paged by the screen's scroll position and reloaded on [refreshTriggers].
     */
    open fun createLoadingFlow(): DataSource {
        val pages: Observable<Int> = (this as? BaseListScreen)?.getScrollPositionSubject() ?: Observable.never()
        return PagedDataSource(this, refreshTriggers(), pages, ModelEntities(getObj()))
    }

    /** Signals that reload the list. */
    open fun refreshTriggers(): Observable<Unit> = Observable.never()

    open fun canLoadMore(): Boolean = getDataSource().hasMore()

    open fun onRestoreState(bundle: Bundle?) {
    }

    /** Called on every resume, before the children resume. */
    open fun onStart() {
    }

    override fun onResume() {
        onStart()
        super.onResume()
    }

    /** Every event that reaches this component, after its children got it. */
    open fun onEventReceived(eventObject: ViewEvent) {
    }

    override fun onEvent(event: ViewEvent) {
        super.onEvent(event)
        onEventReceived(event)
    }

    /** Whether the list used the push; the children are asked too. */
    open fun handlePushNotification(pushController: PushController): Boolean = false

    override fun handlePush(pushModel: PushController): Boolean {
        val handled = handlePushNotification(pushModel)
        return super.handlePush(pushModel) || handled
    }

    open fun wrapEntities(entities: List<EntityObject>): List<BaseListItem> =
        mapViewComponents(entities.map(::ListItemModel))

    open fun mapViewComponents(viewComponents: List<ListItemModel>): List<BaseListItem> =
        viewComponents.map(::createItemViewModel)

    open fun createItemViewModel(itemObj: ListItemModel): BaseListItem =
        ExtendedComponentFactory().createFromObj(itemObj, this)

    fun error(throwable: Throwable) {
        logException(throwable, null)
    }

    /** Pages of the model's entities, read from the store when it holds them. */
    private class ModelEntities(private val model: ListItemModel) : Generator {
        private var more = true

        override var status: Status = Status.IDLE
            private set

        override fun generate(page: LimitOffset): Observable<List<EntityObject>> =
            Observable.fromCallable {
                val all = model.getEntities()
                val end = minOf(all.size, page.offset + page.limit)
                more = end < all.size
                status = Status.LOADED
                if (page.offset >= end) emptyList()
                else all.subList(page.offset, end).map { EntityStore.find(it.getEntityType(), it.getId()) ?: it }
            }

        override fun hasMore(): Boolean = more
    }

    companion object {
        /** An entity of type "request" that tells a list to load its entities from [url]. */
        fun createRequestEntity(url: String): EntityObject =
            EntityObject.create(0, "request").apply { put("url", url) }
    }
}
