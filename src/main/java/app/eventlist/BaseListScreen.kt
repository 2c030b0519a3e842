/*
 * A list screen component: it inflates a RecyclerView layout and hands data binding, event
 * handling, lifecycle callbacks and item creation to a ListPresenter that is created lazily. The
 * header list starts with an optional timeline filter built from a "current_time" filter, and
 * callers append further headers and footers. refreshTriggers merges up to three subjects: an
 * optional "mine" subject, a deletion subject and a refresh subject fed by swipe and by the
 * floating menu button. createView must run before onViewCreated or showEmptyView, because both
 * use the lateinit mViewHolder set there.
 */
package app.eventlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import content.ContentManager
import app.options.FloatingOption as ActionItem
import db.ListScrollListener
import scroll.EndlessScrollListener
import app.component2.Component
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import model.EntityObject
import model.ListItemModel
import app.api2.ResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import app.filter.entity.FilterObject
import features.FeatureFlags
import m1.R
import app.navigation.ActionFactory
import app.feed.DividerDecorationFactory
import q6.BaseComponent
import event.ViewEvent
import paging.DataSource
import paging.EntityDataSource
import s9.DateGrouper
import s9.EntityTypeGrouper
import s9.NoteListGrouper
import s9.SectionGroup
import app.events.items.BaseListItem
import push.PushController
import app.event.tags.EventPermissions
import settings.SettingsManager
import landadex.LandaDexView
import theme.ThemeManager
import ui.list2.ListPresenter
import java.util.ArrayList

open class BaseListScreen(obj: ListItemModel, m: Component?) : BaseComponent(obj, m),
    ResultCallback {

    /**
     * Wired as the plus toolbar action built in createToolbarActions.
     */
    private fun onAddEventClick() {
        dispatchAction(ActionFactory.openScreen(LandaDexView.newEvent()))
    }

    /**
     * i is the positive "filterComponentId" param; ContentManager resolves it to the component
     * that gets opened.
     */
    private fun openFilterScreen(i: Int) {
        dispatchAction(ActionFactory.nextWrap(ContentManager.component(i)))
    }


    private val orientation = RecyclerView.VERTICAL
    /**
     * Seeded with the timeline filter when one exists, so headers added by addHeaderComponents
     * come after it.
     */
    private val headerComponents =
        ArrayList<Component>(listOfNotNull(buildCurrentTimeFilter()))
    private val footerComponents = ArrayList<Component>()
    /**
     * Null unless some filter has a "mine" entry; refreshTriggers drops it when null.
     */
    private val mineSubject = createMineSubject()
    private val entityDeletedSubject = PublishSubject.create<Unit>()
    private val refreshSubject = PublishSubject.create<Unit>()
    private val scrollPositionSubject = PublishSubject.create<Int>()
    /**
     * Deferred until the first getListFlow call, so an overridden createListViewFlow does not run
     * during construction of this base class.
     */
    private val listViewFlow by lazy { createListViewFlow() }
    /**
     * Assigned in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewHolder: ListScreenHolder

    private val layoutId = R.layout.component_list


    /**
     * Uses the first "current_time" entry found across all filters, or returns null if there is
     * none; `with` brings the member extension of the TimelineFilterMapper object into scope.
     */
    private fun buildCurrentTimeFilter(): Component? {
        return getObj().getFilters().mapNotNull {
            it.getFilter("current_time")
        }.firstOrNull()?.let { with(TimelineFilterMapper) { TimelineFilterMapper(it) } }
    }

    // Only lists that have a "mine" filter get their own refresh trigger.
    private fun createMineSubject(): PublishSubject<Unit>? {
        return if (getObj().getFilters().any { it.getFilter("mine") != null }) {
            PublishSubject.create()
        } else
            null
    }

    /**
     * A null filter config counts as not enabled.
     */
    private fun isComponentEnabled(key: String): Boolean {
        return getFilterConfig()?.matches(key) ?: false
    }


    /**
     * Read once in onViewCreated to enable or disable the swipe refresher.
     */
    open fun isSwipeEnabled(): Boolean {
        return getDataSource().isRefreshable()
    }

    fun addFooterComponents(footerComponents: List<Component>) {
        this.footerComponents.addAll(footerComponents)
    }

    fun addHeaderComponents(headerComponents: List<Component>) {
        this.headerComponents.addAll(headerComponents)
    }

    /**
     * Null results are dropped; any other event is passed up to the parent.
     */
    override fun onResult(eventObject: ViewEvent?) { if (eventObject == null) return
        dispatchEventUp(eventObject)
    }


    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        getListFlow().onRestoreState(bundle)
    }

    override fun onPause() {
        super.onPause()
        getListFlow().onPause()
    }


    override fun onEventReceived(eventObject: ViewEvent) {
        super.onEventReceived(eventObject)
        when (eventObject.getAction()) {
            "notesIsUpdated" -> {
                // When notes are disabled in settings, note updates are dropped rather than
                // forwarded.
                if (SettingsManager.current().isNotesEnabled())
                    getListFlow().onEvent(eventObject)
            }

            "listUpdate" -> {
                // With "menu" enabled the whole screen updates and the presenter never sees the
                // event.
                if (isComponentEnabled("menu"))
                    update()
                else
                    getListFlow().onEvent(eventObject)
            }

            "NOTE_CLICK" -> {
                if (SettingsManager.current().isNotesEnabled())
                    getListFlow().onEvent(eventObject)
            }
            "filterEventTime" -> {
                // The event data must be a FilterObject; any other type throws ClassCastException.
                openFilter(eventObject.getData() as FilterObject)
            }

            "SPECIAL_ENTITY_DELETED" -> {
                // Fires a refresh through refreshTriggers and still lets the presenter handle the
                // deletion.
                entityDeletedSubject.onNext(Unit)
                getListFlow().onEvent(eventObject)
            }
            else -> getListFlow().onEvent(eventObject)

        }
    }

    override fun onStart() {
        super.onStart()
        getListFlow().onStart()
    }


    /**
     * Yields zero to two actions in the order filter, then add. The filter action appears only
     * when "filterComponentId" is above 0, so 0 or -1 omits it; the plus action appears only when
     * canAddEvent is true.
     */
    open fun createToolbarActions(): List<ActionItem> {
        return listOfNotNull(
            getParams().getNumber("filterComponentId").takeIf { it.toInt() > 0 }?.toInt()?.let {
                ActionItem.create(R.drawable.ic_filter_settings) { openFilterScreen(it) }
            },
            EventPermissions.canAddEvent(this).takeIf { it }?.let {
                ActionItem.create(R.drawable.ic_plus, ::onAddEventClick)
            }
        )
    }


    /**
     * The fallback is the refresh text when hasMore() is true, otherwise the no-data text.
     */
    protected open fun getEmptyMessage(): String {
        val emptyMessage = getString2(
            if (hasMore()) R.string.refresh else R.string.no_data
        )

        // A blank custom message becomes null through ifBlank, so the fallback is used instead.
        return getParams().getString("emptyContentMessage").ifBlank {
            null
        } ?: emptyMessage


    }


    override fun onStop() {
        super.onStop()
        getListFlow().onStop()
        // Event and poster lists re-run update after the presenter has stopped.
        if (isEventList() || isPosterList())
            update()
    }

    open fun createItemDecorations(ctx: Context, entities: List<EntityObject>): List<RecyclerView.ItemDecoration> {
        return listOfNotNull(
            DividerDecorationFactory.createDividerForList(ctx, this)
        )
    }

    override fun createLoadingFlow(): DataSource {
        // Only event lists with the "updateEventsFromServer" flag on use EventsUpdateSource; all
        // other lists use the base flow.
        return if (isEventList() && FeatureFlags.isEnabled("updateEventsFromServer")) {
            createEventsUpdateFlow()
        } else
            super.createLoadingFlow()
    }

    private fun createEventsUpdateFlow(): DataSource {
        return EntityDataSource.create(this, entitySource = EventsUpdateSource())
    }

    override fun canLoadMore(): Boolean {
        return getListFlow().canLoadMore()
    }


    override fun refreshTriggers(): Observable<Unit> {
        // listOfNotNull leaves out the null mineSubject, so two or three sources are merged.
        return Observable.merge(
            listOfNotNull(
                mineSubject,
                entityDeletedSubject,
                refreshSubject
            )
        )
    }

    override fun handlePushNotification(pushController: PushController): Boolean {
        return getListFlow().handlePush(pushController)
    }

    override fun wrapEntities(entities: List<EntityObject>): List<BaseListItem> {
        // Each entity is wrapped in a ListItemModel and then goes through mapViewComponents and
        // createItemViewModel to the presenter's item factory, so overriding either step changes
        // every wrapped item.
        return entities.map(::ListItemModel).let(::mapViewComponents)
    }

    override fun mapViewComponents(viewComponents: List<ListItemModel>): List<BaseListItem> {
        return viewComponents.map(::createItemViewModel)
    }

    override fun createItemViewModel(itemObj: ListItemModel): BaseListItem {
        return getListFlow().getItemFactory().createFromObj(itemObj, this)
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        // Inflated without attaching to group; the caller adds the returned view.
        val view = LayoutInflater.from(ctx).inflate(getLayoutId(), group, false)
        // The holder receives update as a callback.
        mViewHolder = ListScreenHolder(view, ::update)
        setupRecyclerView(mViewHolder.getRecyclerView())

        // The empty message is shown until the presenter binds data in onViewCreated.
        showEmptyView()
        return view
    }

    override fun onViewCreated(v: View) {
        val themeManager = ThemeManager.current()
        mViewHolder.getRefresher()?.setColorSchemeColors(
            themeManager.getColor(ThemeManager.ColorType.GRADIENT_START_COLOR),
            themeManager.getColor(ThemeManager.ColorType.GRADIENT_END_COLOR)
        )
        // Swipe and floating-menu taps both feed refreshSubject, which refreshTriggers merges.
        mViewHolder.getRefresher()?.setOnRefreshListener { getRefreshSubject().onNext(Unit) }
        mViewHolder.getFloatingMenu()?.setOnClickListener { getRefreshSubject().onNext(Unit) }
        mViewHolder.getRefresher()?.isEnabled = isSwipeEnabled()
        mViewHolder.showFloatingButtons(createToolbarActions())

        // Dynamic filter changes are handled on modelThread; addToLifecycle keeps the subscription
        // and errors go to error.
        addToLifecycle(
            fetchOutputContext().filterManager.oFilters
                .observeOn(modelThread)
                .subscribe(::handleNewDynamicFilters, ::error)
        )

        // The trigger subscribes on modelThread and emits content on the main thread.
        addToLifecycle(
            emitDataFromContentTrigger
                .subscribeOn(modelThread)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::emitContentIfNotEmitted, ::error)
        )

        // Binding happens after the refresher and floating listeners are in place.
        getListFlow().bindModelFlow(mViewHolder, getDataSource())
        mViewHolder.getRecyclerView().let { recycler ->
            (recycler.layoutManager as? LinearLayoutManager)?.let {
                recycler.addOnScrollListener(object : EndlessScrollListener(it) {
                    override fun onLoadMore(i: Int) {
                        getScrollPositionSubject().onNext(i)
                    }
                }
                )
            }
        }
    }


    /**
     * Returns the live list, so changes made by the caller affect this screen.
     */
    fun getHeaderComponents(): ArrayList<Component> {
        return headerComponents
    }

    open fun getOrientation(): Int {
        return orientation
    }

    fun getFooterComponents(): ArrayList<Component> {
        return footerComponents
    }

    fun getScrollPositionSubject(): PublishSubject<Int> {
        return scrollPositionSubject
    }

    fun getRefreshSubject(): PublishSubject<Unit> {
        return refreshSubject
    }

    fun getListFlow(): ListPresenter {
        return listViewFlow
    }

    protected open fun setupRecyclerView(list: RecyclerView) {
        val ctx = list.context
        list.run {
            layoutManager = createLayoutManager(ctx)
            // Turning off motion event splitting keeps multi-touch gestures on a single child
            // view.
            setMotionEventSplittingEnabled(false)
            // The listener is keyed with the context's hash code.
            addOnScrollListener(ListScrollListener(this@BaseListScreen, ctx.hashCode(), this))
            // A null itemAnimator turns off change animations for items.
            itemAnimator = null
        }
    }


    protected open fun createLayoutManager(ctx: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(ctx).apply {
            // VERTICAL unless getOrientation is overridden.
            setOrientation(this@BaseListScreen.getOrientation())
        }
    }

    protected open fun showEmptyView() {
        // Both steps are skipped when the holder has no no-data text view.
        mViewHolder.getNoDataText()?.apply {
            setText(getEmptyMessage())
        }

        mViewHolder.getNoDataText()?.visibility = View.VISIBLE
    }

    protected open fun getLayoutId(): Int {
        return layoutId
    }

    protected open fun createListViewFlow(): ListPresenter {
        return ListPresenter.create3(this)
    }

    fun isEventList(): Boolean {
        return getObj().boolParam("isEventList")
    }

    fun isPosterList(): Boolean {
        return getObj().boolParam("isPosterList")
    }

    open fun canSelectItem(listItem: BaseListItem): Boolean {
        return false
    }

    /**
     * "FIELD_DATE" selects DateGrouper, "entityType" selects EntityTypeGrouper and
     * "NOTE_LIST_GROUPER" selects NoteListGrouper.
     */
    open fun groupEntities(data: List<EntityObject>): List<SectionGroup> {
        val typeOfGrouping = getParams().getStringOrNull("typeOfGrouping").let { type ->
            when (type) {
                "FIELD_DATE" -> DateGrouper(
                    getContext(),
                    false
                )
                "entityType" -> EntityTypeGrouper()
                "NOTE_LIST_GROUPER" -> NoteListGrouper()
                else -> null
            }
        }

        // A missing or unknown grouping type yields a single section holding all of data.
        return typeOfGrouping?.group(data) ?: listOf(SectionGroup(entities = data))
    }

    companion object {
        fun defaultTintColor(): Int {
            return ThemeManager.current().getColor(ThemeManager.ColorType.ELEMENT_DEFAULT_TINT_COLOR)
        }

        fun createListModel(): ListItemModel {
            return ListItemModel().also {
                // Type "list" marks the model as a list screen.
                it.setType("list")
            }
        }

        fun createRequestListModel(requestUrl: String): ListItemModel {
            return createListModel().also {
                // Adds one request entity for requestUrl to the new list model.
                it.getEntities().add(BaseComponent.createRequestEntity(requestUrl))
            }
        }
    }

}
