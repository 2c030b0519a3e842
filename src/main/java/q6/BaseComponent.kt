package q6

import android.content.Context
import android.os.Bundle
import app.component2.Component
import app.component3.ExtendedComponentFactory
import app.eventlist.BaseListScreen
import app.source.EntitySourceKey
import app.source.SourceKey
import actions.ScreenAction
import filter.FilterItem
import app.filter.entity.BaseFilter
import loader.LoadingPolicy
import app.events.items.BaseListItem
import event.ViewEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import loading.Generator
import entities.ApiEvent
import model.EntityObject
import model.ListItemModel
import paging.DataSource
import paging.PagedDataSource
import paging.source.LimitOffset
import push.PushController
import status.Status
import store.EntityStore
import data.sorting.ChainedComparator
import data.sorting.SortSpec
import w6.ZalveroRemoteGenerator

/**
 * Base of list screens: the list model, its data source (created once, on first use, by
 * [createLoadingFlow]) and the hooks a list screen overrides to turn entities into rows.
 */
open class BaseComponent(obj: ListItemModel, parent: Component?) :
    app.component2.BaseComponent(obj, parent) {

    /** The scheduler list data is loaded and mapped on. */
    val modelThread: Scheduler = Schedulers.computation()

    @get:JvmName("dataSourceLazy")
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
     * has one (a list given none shows the stored entities of its entity type), paged by the
     * screen's scroll position and reloaded on [refreshTriggers].
     */
    open fun createLoadingFlow(): DataSource {
        val pages: Observable<Int> = (this as? BaseListScreen)?.getScrollPositionSubject() ?: Observable.never()
        return PagedDataSource(this, refreshTriggers(), pages, ModelEntities(getObj(), ::listEntityType))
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

    /** Where the list's entities come from: by default the stored entities of [listEntityType]. */
    open fun getSourceKey(): SourceKey = EntitySourceKey(listEntityType())

    /** The "entityType" param, else the type of the list's first entity, else its filter's type; "" with none. */
    private fun listEntityType(): String =
        getObj().getString("entityType").ifEmpty { getObj().getEntities().firstOrNull()?.getEntityType().orEmpty() }
            .ifEmpty { (getObj().filter as? BaseFilter)?.type().orEmpty() }

    /** The list's "config" filter, whose true params name the list parts switched on; null without one. */
    fun getFilterConfig(): FilterItem? = getObj().filters.firstNotNullOfOrNull { it.getFilter("config") }

    /** Sets [filter] on the screen's filter manager, in place of a filter of the same kind. */
    fun openFilter(filter: FilterItem) {
        fetchOutputContext().filterManager.applyFilter(filter)
    }

    /** The actions the list offers in the screen's top bar; none by default. */
    open fun getScreenActions(): List<ScreenAction> = emptyList()

    /** Where the list loads from; the stored data unless a subclass says otherwise. */
    open val loadingPolicy: LoadingPolicy
        get() = LoadingPolicy.LOCAL

    /** The filters last set on the screen at run time (see [handleNewDynamicFilters]). */
    val activeFilters: List<FilterItem>
        get() = dynamicFilters

    private var dynamicFilters: List<FilterItem> = emptyList()
    private var unfilteredEntities: List<EntityObject>? = null

    /**
     * Keeps only the model's entities that pass every filter in [filters] (all of them again when
     * the filters are cleared) and reloads the list. The same filters again change nothing.
     */
    fun handleNewDynamicFilters(filters: List<FilterItem>) {
        if (filters == dynamicFilters) return
        dynamicFilters = filters
        val all = unfilteredEntities ?: getObj().getEntities().toList().also { unfilteredEntities = it }
        getObj().entities = all.filter { entity -> filters.all { it.accepts(entity) } }.toMutableList()
        update()
    }

    /** The stored entities that the model's "content" filters match, read once on subscription. */
    val emitDataFromContentTrigger: Observable<List<EntityObject>>
        get() = Observable.fromCallable {
            getObj().filters.filter { it.kind == "content" }.flatMap { it.matchingEntities() }
        }

    private var contentEmitted = false

    /**
     * Gives a list that has no entities of its own the content [entities] and reloads it; only the
     * first non-empty content counts.
     */
    fun emitContentIfNotEmitted(entities: List<EntityObject>) {
        if (contentEmitted || entities.isEmpty() || getObj().getEntities().isNotEmpty()) return
        contentEmitted = true
        getObj().entities = entities.toMutableList()
        update()
    }

    /**
     * A step for each entity list loaded for a list that also shows the entities outside its rows
     * (a calendar header marks their days); an override does its part and returns super's.
     * Nothing more by default.
     */
    open fun buildItems(entities: List<EntityObject>): Completable = Completable.complete()

    fun error(throwable: Throwable) {
        logException(throwable, null)
    }

    /**
     * Pages of the model's entities, read from the store when it holds them; without any, the
     * stored entities of [entityType]. A "request" entity stands for the entities its url lists. They
     * are narrowed by the model's filter when it has one, and come in the order of the model's sort.
     */
    private class ModelEntities(private val model: ListItemModel, private val entityType: () -> String) : Generator {
        private var more = true

        override var status: Status = Status.IDLE
            private set

        override fun generate(page: LimitOffset): Observable<List<EntityObject>> =
            Observable.fromCallable {
                val all = model.getEntities().ifEmpty { EntityStore.getAll(entityType()) }
                    .flatMap { if (it.getEntityType() == "request") requested(it) else listOf(it) }
                    .let { (model.filter as? BaseFilter)?.filter(it) ?: it }
                    .let(::sorted)
                val end = minOf(all.size, page.offset + page.limit)
                more = end < all.size
                status = Status.LOADED
                if (page.offset >= end) emptyList()
                else all.subList(page.offset, end).map(::storedVersion)
            }

        /** The stored version of [given], with the fields only [given] carries (a leader's rating and place). */
        private fun storedVersion(given: EntityObject): EntityObject {
            val found = EntityStore.find(given.getEntityType(), given.getId()) ?: return given
            val stored = found.record()
            val own = given.record().fields.entrySet().filter { !stored.fields.has(it.key) }
            if (own.isEmpty()) return found
            return EntityObject(ApiEvent().apply {
                setId(stored.identifier)
                entityType = stored.entityType
                parentType = stored.parentType
                parentId = stored.parentId
                fields = stored.fields.deepCopy().apply { own.forEach { add(it.key, it.value) } }
                relations.addAll(stored.relations)
                participants.addAll(stored.participants)
            })
        }

        override fun hasMore(): Boolean = more

        /** In the order of the model's sort, when it has one. */
        private fun sorted(entities: List<EntityObject>): List<EntityObject> = when (val sort = model.sort) {
            is SortSpec -> sort.sortEntities(entities)
            is ChainedComparator -> entities.sortedWith(sort)
            else -> entities
        }

        /** What the server lists at a request entity's "url". */
        private fun requested(request: EntityObject): List<EntityObject> =
            ZalveroRemoteGenerator(request.getString("url")).generate().blockingFirst()
    }

    companion object {
        /** An entity of type "request" that tells a list to load its entities from [url]. */
        fun createRequestEntity(url: String): EntityObject =
            EntityObject.create(0, "request").apply { put("url", url) }

        fun create(url: String): EntityObject = createRequestEntity(url)
    }
}
