/*
 * Shows a paged list of synopses backed by a SynopsisManager. createView attaches a FastAdapter
 * over the synopsis rows and a footer adapter, then subscribes to the manager's synopses stream
 * and state stream and starts a refresh. Synopsis emissions are mapped to SynopsisItem rows and
 * diffed into items. Each state emission first clears the footers and then shows the footer that
 * matches the state. Next pages come from endless scrolling and from taps on load-more or
 * page-error items, while swipe-to-refresh and the RECEIVE_NEW_SYNOPSIS event reload the list.
 * Subclasses override the manager, adapter, screen name and footer hooks.
 */
package app.component2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.ActionFactory
import analytics.BmAnalyticsManager
import app.result.Result
import app.R
import biz.i20.campuzcore.ng.engine.manager.protobrain.ListState
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.items.ModelAbstractItem
import databinding.ComponentSynopsisListBinding
import synopsis.Synopsis
import events.EventObject
import footer.ErrorItem
import footer.PageErrorItem
import footer.PageProgressItem
import footer.ProgressItem
import footer.RetryItem
import io.reactivex.android.schedulers.AndroidSchedulers
import keyboard.KeyboardHelper
import app.synopsis.SynopsisManager
import model.ComponentModel
import rx.disposeWithKey
import scroll.EndlessScrollListener
import observable.LoadingState
import synopsis.LoadMoreItem
import synopsis.SynopsisDeleteHook
import synopsis.SynopsisItem
import timber.log.Timber
import util.MessageManagerWrapper

open class SynopsisListScreen(model: ComponentModel<*, *>, owner: Component?) : BaseComponent(model, owner) {
    protected lateinit var binding: ComponentSynopsisListBinding
    /**
     * Holds only the synopsis rows, which updateAdapter replaces as a whole by diff on each
     * emission.
     */
    protected val items: ItemAdapter<ModelAbstractItem<*, *>> = ItemAdapter()
    /**
     * Holds the status rows below the list; resetAll clears it on every state change.
     */
    protected val pageFooters: ItemAdapter<ModelAbstractItem<*, *>> = ItemAdapter()
    val progressState: LoadingState = LoadingState()
    val errorState: LoadingState = LoadingState()
    val emptyState: LoadingState = LoadingState()
    /**
     * Lazy, so an overriding buildItemProvider runs only after the subclass's own fields are
     * initialized, not during this constructor.
     */
    private val adapter by lazy { buildItemProvider() }
    protected open fun buildItemProvider(): FastAdapter<IItem<*>> {
        val adapter: FastAdapter<IItem<*>> = FastAdapter.with(listOf(items, pageFooters))
        // Delete clicks on synopsis rows are passed to onDeleteClick with the synopsis id.
        return adapter.addEventHook(SynopsisDeleteHook(activity, this::onDeleteClick))
    }

    /**
     * Lazy for the same reason as the adapter, since provideProtobrainManager can be overridden.
     */
    private val synopsisManager by lazy(this::provideProtobrainManager)

    protected open fun provideProtobrainManager(): SynopsisManager = SynopsisManager.myFragments()

    private val screen by lazy { activity }
    val progressItem by lazy { ProgressItem() }
    /**
     * Both retry items reload the whole list rather than the failed page.
     */
    val errorItem by lazy { ErrorItem { synopsisManager.refresh() } }

    private val emptyErrorItem by lazy { RetryItem { synopsisManager.refresh() } }
    val emptyItem by lazy { PageErrorItem() }
    val pageProgressItem by lazy { PageProgressItem() }

    override fun onEvent(it: EventObject) {
        if (it.name == "RECEIVE_NEW_SYNOPSIS") {
            reloadSynopses()
        }
    }

    override fun onStop() {
        super.onStop()
        KeyboardHelper.hideKeyboard(activity)
    }

    protected open fun loadMore() {
        synopsisManager.loadNextPage()
    }

    override fun createView(context: Context, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.component_synopsis_list,
            container,
            false
        )
        binding.presenter = this
        binding.swipeRefresh.setOnRefreshListener(this::refreshItems)
        val lLayout = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = lLayout
        val view = binding.root

        // With no item animator, diff updates are applied without change animations.
        binding.recycler.itemAnimator = null

        // Unavailable synopses open nothing. The listener returns false, so FastAdapter treats the
        // click as not consumed.
        adapter.onClickListener = { _, _, item, _ ->
            when (item) {
                is SynopsisItem -> {
                    val it = item.synopsis
                    if (!it.isUnavailable)
                        dispatchAction(ActionFactory.synopsisAction(it, screenName))
                }
                is PageErrorItem -> loadMore()
                is LoadMoreItem -> loadMore()
            }
            false
        }

        subscribeSynopses()
        subscribeState()
        refreshAll()

        trackScreen()

        // Scrolling calls the manager directly and does not go through the overridable loadMore,
        // so any override such as the main screen's empty-list check does not apply here.
        binding.recycler.addOnScrollListener(object : EndlessScrollListener(lLayout) {
            override fun onLoadMore(page: Int) {
                synopsisManager.loadNextPage()
            }
        })

        return view
    }

    protected open fun trackScreen() {
        BmAnalyticsManager.logScreen(screenName)
    }

    protected open val screenName: String get() = "SCREEN_MY_FRAGMENTS"

    private fun refreshItems() {
        // The swipe spinner is stopped at once, and loading progress is then shown through the
        // state stream's footers.
        binding.swipeRefresh.isRefreshing = false
        refreshAll()
    }

    /**
     * Clears the current rows first so that stale synopses are not shown while the manager
     * refreshes.
     */
    fun refreshAll() {
        observeItems()
        resetSynopses()

    }

    fun openNewSynopsis() = dispatchAction(ActionFactory.menuAction())

    private fun observeItems() = items.clear()

    private fun reloadSynopses() {
        clearSynopses()
    }

    protected open fun showEmpty2(isVisible: Boolean) {
        emptyState.set(isVisible)
    }

    private fun resetSynopses() = synopsisManager.refresh()

    private fun subscribeSynopses() {
        synopsisManager
            .synopses
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::mapSynopsisItems)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateAdapter, this::logError)
            .disposeWithKey("listenItems", this)
    }

    private fun subscribeState() {
        synopsisManager.state
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleState)
            .disposeWithKey("listenState", this)
    }

    protected fun clearSynopses() {
        synopsisManager.refresh()
    }

    private fun mapSynopsisItems(synopses: List<Synopsis>) = synopses.map { SynopsisItem(this, it) }

    private fun updateAdapter(items: List<ModelAbstractItem<*, *>>) {
        // FastAdapterDiffUtil compares the new list with the current rows and applies only the
        // differences.
        FastAdapterDiffUtil[this.items] = items
    }

    private fun logError(error: Throwable) {
        Timber.e(error)
    }

    private fun handleState(it: ListState) {
        // Clearing first means only the latest state's footer remains. For example, PROGRESS_PAGE
        // followed by ERROR_PAGE leaves only the page error item.
        resetAll()
        when (it.state) {
            ListState.Status.PROGRESS -> showProgressItem(true)
            ListState.Status.PROGRESS_PAGE -> setFooterItem(true, pageProgressItem)
            ListState.Status.ERROR_PAGE -> setFooterItem(true, emptyItem)
            ListState.Status.ERROR -> {
                // An ERROR state with no error attached leaves the footers empty.
                if (it.err != null) {
                    setFooterItem(true, errorItem)
                }
            }
            ListState.Status.EMPTY -> showEmpty2(true)
            else -> {}
        }
    }

    private fun resetAll() {
        pageFooters.clear()
        setProgressVisible(false)
        showEmpty2(false)
    }

    protected fun setFooterItem(visible: Boolean, footerItem: ModelAbstractItem<*, *>) {
        // getAdapterPosition returns -1 when the item is absent. Removing the item before adding
        // it keeps a single copy, and passing visible as false only removes it.
        val idx = pageFooters.getAdapterPosition(footerItem)
        if (idx > -1)
            pageFooters.remove(idx)
        if (visible)
            pageFooters.add(footerItem)
    }

    protected open fun setProgressVisible(isVisible: Boolean) {
        progressState.set(isVisible)
    }

    protected open fun showProgressItem(visible: Boolean) {
        setFooterItem(visible, progressItem)
    }

    private fun onDeleteClick(id: String) {
        synopsisManager
            .delete(id)
            .subscribe(this::handleDeleteResult, this::handleDeleteError)
    }

    private fun handleDeleteResult(result: Result<Unit>) {
        // A failed result is shown as an error message. A thrown error reaches handleDeleteError
        // instead, and nothing is shown on success.
        if (!result.isSuccess) {
            MessageManagerWrapper.error(result.error)
        }
    }

    private fun handleDeleteError(error: Throwable) {
        MessageManagerWrapper.error(error)
    }
}
