/*
 * Shows a pull-to-refresh list of instances loaded from the current event repository, plus a
 * search bar that looks up an instance by code and redirects to it. Loading goes through a lazily
 * created Pager: InstancePageFetcher supplies pages of 10, and the callback copies each result
 * into instances and diffs the built rows into itemList. One PageState, set through setState,
 * decides which views show and, with searchInProgress and searchInput, whether the search icon is
 * enabled. createView must run before anything touches binding, and each onResume reloads the
 * list.
 */
package app.instancelist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import instance.SaasInstance
import app.saas.events.EventRepository
import app.saas.events.SaasEventRepository
import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo
import d2.InstanceListBinding
import app.component2.BaseComponent
import app.component2.Component
import gq.onChange
import io.reactivex.Single
import views.setVisible
import model.ComponentModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.navigation.ActionFactory
import app.zalvero.IntentHelper as BitmapLoader
import app.zalvero.ErrorMessageResolver
import p1.ListItem
import r1.Pager
import r1.context
import r1.inflater
import s8.ItemDiffCallback
import yf.ScreenTracker
import zf.DividerItem
import zf.EventItem
import zf.EventModel

class InstanceListPage(model: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(model, parent) {

    /* ---------------- UI ---------------- */

    private lateinit var binding: InstanceListBinding
    /**
     * Null until the first setState call; null counts as not loading, so it does not by itself
     * disable search.
     */
    private var state: PageState? = null

    /* ---------------- Search ---------------- */

    private var searchInProgress = false
    private var searchInput: String = ""

    private val instancesProvider: EventRepository =
        SaasEventRepository.getCurrentInstance()

    /* ---------------- Recycler / Paging ---------------- */

    private val instances = mutableListOf<ZalveroInstanceInfo>()

    /**
     * Created on first use, normally the first refresh. The callback writes into instances, so the
     * click lookup and the shown rows come from the same data.
     */
    private val pager by lazy {
        Pager.create(
            InstancePageFetcher()::fetchPage,
            createPageCallback(instances)
        )
    }

    private val itemList = ItemAdapter<ListItem<*, *>>()
    private val adapter = FastAdapter.with(itemList)

    init {
        // Maps a clicked row back to its instance by id; divider rows and rows without a match do
        // nothing. Returning true marks the click as handled.
        adapter.onClickListener = { _, _, item, _ ->
            if (item is EventItem) {
                val instance = instances.find {
                    it.id == item.model.id
                }
                if (instance != null) {
                    dispatchAction(ActionFactory.nextWithParams(instance))
                }
            }
            true
        }
    }

    fun submitSearch() {
        searchInstance()
    }

    fun onSearchTextChanged(input: CharSequence) {
        setSearchInput(input.toString().trim())
    }

    /**
     * Switches to REFRESHING before reloading, which also disables search until the pager reports
     * back.
     */
    fun refresh() {
        setState(PageState.REFRESHING)
        pager.reload()
    }

    private fun createPageCallback(
        list: MutableList<ZalveroInstanceInfo>
    ) = object : Pager.Callback<ZalveroInstanceInfo> {

        override fun onIdle(wasForRefresh: Boolean) {}

        override fun onLoading(wasForRefresh: Boolean) {
            setState(PageState.LOADING)
        }

        override fun onSuccess(
            wasForRefresh: Boolean,
            data: List<ZalveroInstanceInfo>
        ) {
            // Replaces the contents rather than appending, so instances always holds exactly the
            // latest data passed to this callback.
            list.clear()
            list.addAll(data)

            // Diffing against the previous rows with ItemDiffCallback updates only the changed
            // items instead of resetting the whole list.
            FastAdapterDiffUtil.set(
                itemList,
                buildItems(data),
                ItemDiffCallback()
            )

            binding.swipeRefresh.isRefreshing = false
            setState(PageState.READY)
        }

        // The previous rows and instances are left as they were; only the visible state changes to
        // EMPTY.
        override fun onEmpty(wasForRefresh: Boolean) {
            binding.swipeRefresh.isRefreshing = false
            setState(PageState.EMPTY)
        }

        override fun onError(wasForRefresh: Boolean, throwable: Throwable) {
            showErrorMessage(
                ErrorMessageResolver.getErrorMessage(throwable)
            )
            binding.swipeRefresh.isRefreshing = false
            setState(PageState.ERROR)
        }
    }

    /* ======================================================================
       SEARCH STATE / UI
       ====================================================================== */

    private fun setSearchInput(input: String) {
        searchInput = input
        updateSearchButton()
    }

    private fun updateSearchButton() {
        // Example: input "AB12" with state READY and no search running enables the icon; the same
        // input while REFRESHING, or a blank input, disables it.
        val enabled =
            searchInput.isNotBlank() &&
                    state != PageState.LOADING &&
                    state != PageState.REFRESHING &&
                    !searchInProgress

        binding.searchBar.searchIcon.isEnabled = enabled
    }

    /* ======================================================================
       RECYCLER ITEMS
       ====================================================================== */

    private fun buildItems(list: List<ZalveroInstanceInfo>): List<ListItem<*, *>> {
        // Splits by isPast: false goes to events and true goes to liveEvents. Either key may be
        // missing, which gives null.
        val data = list.groupBy { it.isPast }

        // Lower rank comes first, so ranks 3, 1, 2 become 1, 2, 3.
        val events = data[false]?.sortedWith(RankComparator)
        val liveEvents = data[true]?.sortedWith(ReverseStartComparator)

        val activity = getCurrentActivity()
        val items = mutableListOf<ListItem<*, *>>()

        events?.let {
            items += it.map { instance ->
                EventItem(
                    EventModel.create(activity, instance)
                )
            }
        }

        // The divider is added only when at least one isPast instance exists, so it always heads
        // that group, which is placed after the others.
        liveEvents?.let {
            items += DividerItem(
                getCurrentActivity().getString(StringIds.item_zalvero_event_divider_title)
            )
            items += it.map { instance ->
                EventItem(
                    EventModel.create(activity, instance)
                )
            }
        }

        return items
    }

    /**
     * The arguments are swapped, so later start dates sort first: starts on day 5, 9 and 7 are
     * ordered 9, 7, 5.
     */
    private object ReverseStartComparator : Comparator<ZalveroInstanceInfo> {
        override fun compare(
            o1: ZalveroInstanceInfo,
            o2: ZalveroInstanceInfo
        ): Int = compareValues(o2.startDate, o1.startDate)
    }

    private object RankComparator : Comparator<ZalveroInstanceInfo> {
        override fun compare(
            o1: ZalveroInstanceInfo,
            o2: ZalveroInstanceInfo
        ): Int = compareValues(o1.rank, o2.rank)
    }

    /* ======================================================================
       CORE LOGIC
       ====================================================================== */

    private fun searchInstance() {
        setSearchInProgress(true)

        // Results are observed on the main thread because finishSearch touches views. doFinally
        // resets the progress state after success, error or disposal alike.
        val disposable = InstanceFetcher.getInstanceByCode(searchInput.trim())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { finishSearch() }
            .subscribe(
                { InstanceFetcher.redirectTo(it) },
                ::showError
            )

        // Ties the subscription to the component lifecycle so it is disposed together with the
        // component.
        addToLifecycle(disposable)
    }

    private fun showError(throwable: Throwable) {
        error(throwable)
    }

    private fun finishSearch() {
        setSearchInProgress(false)
    }

    /* ======================================================================
       UI STATE
       ====================================================================== */

    private fun setSearchInProgress(value: Boolean) {
        searchInProgress = value

        // The icon image is cleared while searchPb is visible and restored from ic_search when the
        // search ends.
        binding.searchBar.searchIcon.setImageBitmap(
            if (value) null
            else BitmapLoader.loadBitmap(binding.context, DrawableIds.ic_search)
        )

        binding.searchBar.searchPb.setVisible(value)
        updateSearchButton()
    }

    enum class PageState {
        READY,
        EMPTY,
        ERROR,
        LOADING,
        REFRESHING
    }

    /**
     * Views shown per state: the list for READY, LOADING and REFRESHING; gap for EMPTY and ERROR;
     * progressBar for LOADING and REFRESHING; the swipe spinner only for REFRESHING. Needs
     * binding, so createView must have run.
     */
    fun setState(state: PageState) {
        this.state = state

        binding.list.setVisible(
            state == PageState.READY ||
                    state == PageState.LOADING ||
                    state == PageState.REFRESHING
        )

        binding.gap.setVisible(
            state == PageState.EMPTY || state == PageState.ERROR
        )

        binding.progressBar.root.setVisible(
            state == PageState.LOADING || state == PageState.REFRESHING
        )

        binding.swipeRefresh.isRefreshing = state == PageState.REFRESHING

        updateSearchButton()
    }

    /* ======================================================================
       LIFECYCLE
       ====================================================================== */

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the repository, so the list is current whenever the page comes
        // back.
        refresh()
    }

    override fun onDispose() {
        super.onDispose()
        pager.dispose()
    }

    override fun createView(
        context: Context,
        container: ViewGroup?
    ): View {

        val inflater = context.inflater

        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.component_saas_event_list,
            container,
            false
        )

        binding.setComponent(this)

        binding.list.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
        binding.searchBar.searchIcon.backgroundTintList =
            SaasInstance.get().theme().primaryTint()

        return binding.root
    }

    override fun bindView(view: View) {
        super.bindView(view)

        // Sets the icon's initial enabled state; with empty input it starts disabled.
        updateSearchButton()
        // Every edit goes through onSearchTextChanged, which trims the text and re-evaluates the
        // icon.
        binding.searchBar.searchInput.onChange {
            onSearchTextChanged(binding.searchBar.searchInput.text)
        }
        binding.searchBar.searchIcon.setOnClickListener { submitSearch() }

        ScreenTracker.track(this)
    }

    /* ======================================================================
       PAGER
       ====================================================================== */

    private inner class InstancePageFetcher {
        /**
         * The first argument stays 10 and the second is the page times 10, so page 0 passes 0 and
         * page 3 passes 30. Results arrive on the main thread because the pager callback updates
         * views.
         */
        fun fetchPage(page: Int): Single<List<ZalveroInstanceInfo>> =
            instancesProvider.getZalveroInstances(
                10,
                page * 10
            ).observeOn(AndroidSchedulers.mainThread())
    }


}
