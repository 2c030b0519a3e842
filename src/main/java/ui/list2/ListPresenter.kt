/*
 * Drives a list screen through one FastAdapter made of four stacked item adapters: header
 * components, entity items, footer components and a loading placeholder. bindModelFlow attaches
 * that adapter to the holder's RecyclerView and opens four Rx subscriptions on the DataSource.
 * Full collections are grouped into sections, turned into list items and submitted. Partial
 * changes and deletions patch the current components in place. Load states from the source and
 * from changeLoadState toggle the refresher, the empty and refresh views, the progress bar and the
 * placeholder. Lifecycle, push, save-state and event calls are forwarded to the header and footer
 * components.
 */
package ui.list2

import adapteritem.AdapterItem
import alerts.AlertManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.component2.Component
import componentitem.ComponentItem
import paging.DataSource
import diff.DefaultDiffCallback
import model.EntityObject
import app.list.EntityListComponent
import event.ViewEvent
import app.component3.ComponentFactory
import app.component3.ExtendedComponentFactory
import grouping.DefaultGrouper
import grouping.EntityGroup
import grouping.Grouper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.events.items.BaseListItem
import app.eventlist.BaseListScreen
import app.eventlist.ListScreenHolder
import ui.list.ModelItemAdapter
import app.event.participants.EditableParticipantsFragment
import placeholder.PlaceholderItem
import presenter.BasePresenter
import state.LoadState
import push.PushController
import timber.log.Timber
import rx.RxTrackable
import app.zalvero.ViewUtils

/**
 * Takes the screen it serves, a grouper that splits entities into sections, and a factory that
 * turns entities into list items, which is handed to the base presenter. It also takes a factory
 * for item decorations that defaults to none.
 */
open class ListPresenter(
    val listComponent: BaseListScreen,
    private var grouper: Grouper = DefaultGrouper(),
    componentFactory: (List<EntityObject>) -> List<BaseListItem>,
    private val decoratorsFactory: (Context, List<EntityObject>) -> List<RecyclerView.ItemDecoration> = { _, _ -> emptyList() }
) : BasePresenter<BaseListItem, ListScreenHolder>(listComponent, componentFactory), RxTrackable {

    // Guards updatePlaceholder so that repeated Placeholder states add the placeholder row only
    // once, until ITEMS_READY clears it.
    private var placeholderShown: Boolean = false
    // Local load-state stream that changeLoadState pushes into and subscribeLoadingState merges
    // with the source's states; as a BehaviorSubject it replays the latest state to a late
    // subscriber.
    private val onLoadingStateChanged = BehaviorSubject.create<LoadState>()
    // Holds and replays the current grouper, so each new collection is grouped at once and
    // setGrouper or refreshGrouper regroups the latest collection again.
    private val groupingSubject = BehaviorSubject.createDefault(grouper)
    // Header and footer components, whose order sets the order of the header and footer rows;
    // allPresenters also uses them to forward lifecycle, push and event calls.
    private val headers = mutableListOf<Component>()
    private val footers = mutableListOf<Component>()
    val headerSource = ItemAdapter<AdapterItem<*, *>>()
    val itemSource = ItemAdapter<ComponentItem>()
    val footerSource = ItemAdapter<AdapterItem<*, *>>()
    private val placeholderSource = ItemAdapter<PlaceholderItem>()
    // The adapter order fixes the row order: headers, entity items, footers, then the placeholder
    // last.
    val adapters = FastAdapter.with<AdapterItem<*, *>>(
        listOf(headerSource, itemSource, footerSource, placeholderSource)
    )

    var decorationState: ComponentFactory = ExtendedComponentFactory()

    init {
        // Entity rows whose type is in sectionTypes return false, so the click is not consumed;
        // other entity rows go to handleItemClick, and header, footer and placeholder rows are
        // never handled here.
        adapters.onClickListener = { _, _, item, position ->
            if (item is ComponentItem) {
                // section headers and type holders are not clickable
                if (sectionTypes.contains(item.model.getEntityObject().getEntityType())) false
                else handleItemClick(item, position)
            } else false
        }
        // The screen's headers are installed only when it is not an EntityListComponent, while
        // footers are always installed.
        if (listComponent !is EntityListComponent) {
            replaceHeaders(listComponent.getHeaderComponents())
        }
        replaceFooters(listComponent.getFooterComponents())
    }

    // Subclass hook that shows the progress bar on Progress and hides it through a post once items
    // are ready.
    protected open fun applyExtraState(state: LoadState, vh: ListScreenHolder) {
        when (state) {
            is LoadState.Progress -> ViewUtils.showProgressBar(vh.root)
            is LoadState.ITEMS_READY -> ViewUtils.postHideProgressBar(vh.root)
            else -> Unit
        }
    }

    protected open fun adjustToLoadState(state: LoadState, vh: ListScreenHolder) {
        // The spinner is on only for Refreshing, and stays off whenever the screen disables swipe.
        vh.refresher?.apply {
            isRefreshing = if (!listComponent.isSwipeEnabled()) false else {
                state is LoadState.Refreshing
            }
        }
        // The empty view appears only when the load produced no entities and there are no headers
        // or footers.
        vh.noDataContainer?.apply { visibility = if (isEmptyState(state)) View.VISIBLE else View.GONE }
        vh.noDataRefresh?.apply { visibility = if (!isRefreshState(state)) View.GONE else View.VISIBLE }
        updatePlaceholder(state)
        applyExtraState(state, vh)
    }

    protected open fun subscribeCollectionChanges(vh: ListScreenHolder, modelFlow: DataSource) {
        // switchMap drops the grouping work for the previous collection when a new one arrives,
        // and the inner grouper stream makes a grouper change regroup the latest collection.
        modelFlow.onCollectionChanged(listComponent.modelThread)
            .switchMap { nonGroupedData ->
                onGrouperChanged().map { grouper ->
                    val grouped = grouper.groupEntities(nonGroupedData)
                        .flatMap { group ->
                            group.sectionHeader?.toEntity(activity)
                                ?.let { section -> listOf(section) }.orEmpty() + group.data
                        }
                    val components = turnIntoComponents(grouped)
                    // Keeps the ungrouped entities next to the components, because decorations and
                    // the empty check use entities without the section headers.
                    DataAndComponents(nonGroupedData, components)
                }
            }
            .doOnNext { changeLoadState(LoadState.ITEMS_READY(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Decorations are rebuilt from the ungrouped entities before the new items are
                    // shown.
                    recomputeItemDecoration(vh, it.entities)
                    showComponents(it.components)
                    ListViewFlowUtils.tryToListToActualEntity(this, vh, it.components)
                }, {
                    // Errors are logged and shown through AlertManager; an Rx error ends this
                    // subscription, so later collection changes are no longer shown.
                    Timber.e(it)
                    AlertManager.error(it)
                }
            )
            .trackDisposable()
    }

    protected open fun subscribeLoadingState(vh: ListScreenHolder, modelFlow: DataSource) {
        // Source states and locally pushed ones, such as ITEMS_READY from the collection path,
        // reach adjustToLoadState on the main thread through this single path.
        Observable.merge(modelFlow.onLoadingStateChanged(), onLoadingStateChanged)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adjustToLoadState(it, vh) }, Timber::e)
            .trackDisposable()
    }

    protected open fun subscribeEntitiesChanged(vh: ListScreenHolder, modelFlow: DataSource) {
        // Changed entities patch the existing components instead of resubmitting the whole
        // collection.
        modelFlow.onSomeEntitiesChanged(listComponent.modelThread)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                updateComponents(result)
            }, Timber::e)
            .trackDisposable()
    }

    protected open fun subscribeEntitiesDeleted(vh: ListScreenHolder, modelFlow: DataSource) {
        modelFlow.onSomeEntitiesDeleted(listComponent.modelThread)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                deleteComponents(result)
            }, Timber::e)
            .trackDisposable()
    }

    fun changeLoadState(loadState: LoadState) {
        onLoadingStateChanged.onNext(loadState)
    }

    // Uses the current grouper directly, outside the groupingSubject stream.
    protected fun groupEntities(entities: List<EntityObject>): List<EntityGroup> =
        grouper.groupEntities(entities)

    // Re-emits the same grouper, which forces the latest collection to be regrouped.
    fun refreshGrouper() {
        groupingSubject.onNext(grouper)
    }

    private fun onGrouperChanged(): Observable<Grouper> = groupingSubject

    private fun allPresenters() = listOf(headers, footers).flatten()

    // Both Data and ITEMS_READY count as empty when they carry no entities, but any header or
    // footer keeps the empty view hidden.
    private fun isEmptyState(state: LoadState) =
        (state is LoadState.Data && state.result.entities.isEmpty()
                || state is LoadState.ITEMS_READY && state.data.entities.isEmpty()) &&
                headers.isEmpty() && footers.isEmpty()

    private fun isRefreshState(state: LoadState) =
        state is LoadState.Data && state.result.isRefresh

    // Always reports the click as consumed; the target opens only when the screen does not allow
    // selecting the item.
    protected open fun handleItemClick(item: ComponentItem, position: Int): Boolean {
        if (!listComponent.canSelectItem(item.model)) {
            item.model.openTarget()
        }
        return true
    }

    open fun bindModelFlow(vh: ListScreenHolder, modelFlow: DataSource) {
        // The adapter is attached before any subscription can deliver items or states.
        vh.recyclerView.adapter = adapters
        subscribeEntitiesChanged(vh, modelFlow)
        subscribeEntitiesDeleted(vh, modelFlow)
        subscribeLoadingState(vh, modelFlow)
        subscribeCollectionChanges(vh, modelFlow)
    }

    // True when any header or footer component is busy; otherwise the base presenter decides.
    override fun hasVisibleChildren(): Boolean =
        allPresenters().map(Component::isBusy).any { it } || super.hasVisibleChildren()

    override fun consumePush(pushController: PushController): Boolean {
        var canUse = super.consumePush(pushController)
        // The header and footer components see the push only if the base presenter did not take
        // it; then each of them is offered it, because map runs over all of them before any checks
        // the results.
        canUse = canUse || allPresenters()
            .map { it.handlePush(pushController) }
            .any { it }
        return canUse
    }

    // All current decorations are removed and the factory's new ones are added, so each collection
    // replaces them instead of stacking more.
    open fun recomputeItemDecoration(vh: ListScreenHolder, entities: List<EntityObject>) {
        decoratorsFactory(listComponent.activity, entities).run {
            vh.recyclerView.run {
                // remove from the end so the remaining indices stay valid
                for (i in itemDecorationCount - 1 downTo 0) {
                    removeItemDecorationAt(i)
                }
                forEach { addItemDecoration(it) }
            }
        }
    }

    fun replaceFooters(footers: List<Component>){
        // Clearing first makes addFooters resubmit exactly the new list.
        this.footers.clear()
        addFooters(footers)
    }

    fun replaceHeaders(headers: List<Component>){
        this.headers.clear()
        addHeaders(headers)
    }


    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)
        allPresenters().forEach { it.onSaveInstanceState(bundle) }
    }

    override fun onStart() {
        super.onStart()
        allPresenters().forEach(Component::onRestart)
    }

    // Event hooks are rebuilt from the items, one set per distinct identifier, before the items
    // are submitted. Two items that share an identifier add hooks once but are both submitted.
    open fun showComponents(components: List<BaseListItem>) {
        assignComponents(components)
        with(components.map { ComponentItem(it) }
            .distinctBy { it.identifier }
            .flatMap { it.model.buildFlowItems(this@ListPresenter) }) {
            adapters.eventHooks.clear()
            adapters.eventHooks.addAll(this)
        }
        submitItems(components.map { ComponentItem(it) })
    }

    override fun onPause() {
        super.onPause()
        allPresenters().forEach(Component::onPause)
    }

    open fun submitItems(items: List<ComponentItem>) {
        // EditableParticipantsFragment gets a plain set without diffing, while other screens get a
        // diffed update.
        if (listComponent is EditableParticipantsFragment) itemSource.set(items)
        else FastAdapterDiffUtil.set(itemSource, items, DefaultDiffCallback())
    }

    override fun onResume() {
        super.onResume()
        allPresenters().forEach(Component::onResume)
    }

    override fun onEvent(eventObject: ViewEvent) {
        super.onEvent(eventObject)
        allPresenters().forEach { it.onEvent(eventObject) }
    }


    fun setGrouper(grouper: Grouper) {
        this.grouper = grouper
        refreshGrouper()
    }

    fun addFooters(footers: List<Component>) {
        // Appends the new footers and then resubmits the whole footer list, so earlier footers
        // keep their places.
        this.footers.addAll(footers)
        with(this.footers){
            map { ModelItemAdapter(it) }.run {
                FastAdapterDiffUtil.set(footerSource, this)
            }
        }
    }

    fun addHeaders(headers: List<Component>) {
        this.headers.addAll(headers)
        with(this.headers){
            map { ModelItemAdapter(it) }.run {
                FastAdapterDiffUtil.set(headerSource, this)
            }
        }
    }

    // The placeholder row appears on the first Placeholder state and is removed on ITEMS_READY;
    // other states leave it as it is.
    protected open fun updatePlaceholder(state: LoadState) {
        when (state) {
            is LoadState.Placeholder -> if (!placeholderShown) {
                placeholderShown = true
                FastAdapterDiffUtil.set(placeholderSource, listOf(PlaceholderItem()))
            }
            is LoadState.ITEMS_READY -> {
                placeholderShown = false
                FastAdapterDiffUtil.set(placeholderSource, emptyList())
            }
            else -> Unit
        }
    }

    private fun updateComponents(list: List<EntityObject>) {
        // Each changed entity replaces the component with the same identifier at the same index;
        // entities with no match are ignored, not added.
        turnIntoComponents(list).forEach { updatedComponent ->
            components.indexOfFirst { comp -> comp.identifier == updatedComponent.identifier }
                .takeIf { it >= 0 }?.apply {
                    components.removeAt(this)
                    components.add(this, updatedComponent)
                }
        }
        // The whole patched list is then diffed against the adapter, so only the rows that changed
        // are updated.
        FastAdapterDiffUtil.set(
            itemSource, components.map(::ComponentItem), DefaultDiffCallback()
        )
    }

    private fun deleteComponents(list: List<EntityObject>) {
        // For each deleted entity, the first component with the same identifier is removed, and
        // unknown identifiers are skipped.
        turnIntoComponents(list)
            .forEach { updatedComponent ->
                components.indexOfFirst { comp ->
                    comp.identifier == updatedComponent.identifier
                }
                    .takeIf { it >= 0 }
                    ?.run { components.removeAt(this) }
            }
        FastAdapterDiffUtil.set(itemSource, components.map(::ComponentItem))
    }

    // Subscription bookkeeping is delegated to the screen, so this presenter's subscriptions are
    // held in the screen's own containers.
    override val subscriptions: Map<String, Disposable> get() = listComponent.subscriptions

    override fun addDisposable(disposable: Disposable): Disposable = listComponent.addDisposable(disposable)
    
    override fun Disposable.trackDisposable(): Disposable =
        with(listComponent) { this@trackDisposable.trackDisposable() }

    override fun getCompositeDisposable(): CompositeDisposable = listComponent.getCompositeDisposable()

    override fun putSubscription(subscriptionTag: String, disposable: Disposable): Disposable =
        listComponent.putSubscription(subscriptionTag, disposable)

    override fun cancelSubscription(subscriptionTag: String) = listComponent.cancelSubscription(subscriptionTag)

    companion object {
        // Entity types that mark rows the click listener leaves unconsumed.
        private val sectionTypes = listOf("SECTION_HEADER", "ENTITY_TYPE_HOLDER")

        // Builds a presenter whose grouping, item wrapping and decorations all come from the
        // screen's own methods.
        fun create3(list: BaseListScreen): ListPresenter {
            return ListPresenter(
                listComponent = list,
                grouper = list::groupEntities,
                componentFactory = list::wrapEntities,
                decoratorsFactory = list::createItemDecorations
            )
        }
    }
}
