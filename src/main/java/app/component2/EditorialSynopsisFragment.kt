/*
 * Shows a video player for the component's entity above a paged list of synopses, and keeps the
 * two in step. The pager interactor emits loaded pages and reset signals. Each loaded page runs
 * through loadSynopses: errors are reported on the main thread, list items are built on the
 * computation scheduler, and the items are then added to the adapter back on the main thread.
 * Player progress and playback state are forwarded to the pager. Orientation changes switch the
 * player between fullscreen and an inline layout and pause or resume the pager. createView must
 * run before any configuration change, because it initialises the lateinit binding.
 */
package app.component2

import actions.execute
import app.navigation.ActionFactory
import adapter.SynopsisAdapter
import alerts.AlertManager
import analytics.Analytics
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.player.PlaybackStateListener
import app.player.ProgressListener
import core.R
import databinding.EditorialSynopsisInfoBinding
import event.ViewEvent
import app.events.SynopsisPager
import items.AddSynopsisItem
import items.EmptyStateItem
import items.SynopsisWithoutPreviewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHelper
import app.synopsis.SynopsisManager
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import app.result.Result as Response
import observable.ObservableModel
import synopsis.LoadMoreItem
import app.playback.PlaybackFragment
import app.response.ListResponse
import observable.LoadingState
import synopsis.Synopsis
import timber.log.Timber

class EditorialSynopsisFragment(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {
    /**
     * Keyed by the entity id; its fragmentsReset and fragmentsLoaded streams feed the list, and it
     * also receives position, compact-mode and pause updates.
     */
    private val editorialSynopsisInteractor = SynopsisPager(this, obj.entity.id)
    private val infoHandler = SynopsisAdapter(this)
    /**
     * Exposed through getViewState; only isLandscape is written here, in onConfigurationChanged.
     */
    private val viewState = LoadingState()
    private val synopsisManager = SynopsisManager.createDefaultManager()
    private lateinit var binding: EditorialSynopsisInfoBinding

    init {
        // Subscribed at construction rather than in createView; each reset clears the adapter, and
        // addToLifecycle ties the subscription's disposal to this component.
        val subscription = editorialSynopsisInteractor.fragmentsReset
                .subscribe({ resetSynopses() }, { error(it) })
        addToLifecycle(subscription)
    }

    fun getViewState(): LoadingState {
        return viewState
    }

    /**
     * Wraps the entity in a ListItemModel for a PlaybackFragment, connects the player's progress
     * and state to the pager, and registers the fragment as a child; a delete inside the player
     * leads to onDeleted.
     */
    private fun createSynopsisView(entity: EntityObject?): PlaybackFragment {
        val item = ListItemModel()
        item.setEntity(entity)
        val fragment = PlaybackFragment(item, this, ::onDeleted)

        val player = fragment.player
        player.addProgressListener(object: ProgressListener {
            override fun onProgress(position: Long, duration: Long) {
                onTimeChanged(position, duration)
            }
        })
        player.addPlaybackStateListener(object: PlaybackStateListener {
            override fun onStateChanged(enabled: Boolean) {
                setEnabledState(enabled)
            }
        } )

        addChild(fragment)
        return fragment
    }

    private fun loadSynopses() {
        // Steps: report error models on the main thread, drop them, unwrap the list, map each
        // synopsis to an item on the computation scheduler, wrap the result in a model, and add it
        // to the adapter on the main thread.
        val subscription = editorialSynopsisInteractor.fragmentsLoaded
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onBeforeLoad)
                .observeOn(Schedulers.computation())
                .filter(this::isLoaded)
                .map(this::unwrapSynopses)
                .map(this::mapSynopses)
                .map(this::wrapSynopses)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSynopsesLoaded, this::onSynopsesLoadError)
        addSubscription("fragmentsLoading", subscription)
    }

    private fun onBeforeLoad(it: ObservableModel<*>) {
        // Errors are handled here, before isLoaded filters them out, so only successful pages
        // reach the mapping steps.
        if (!it.isOk) infoHandler.handleListError(it)
    }

    private fun isLoaded(it: ObservableModel<*>): Boolean {
        return it.isOk
    }

    private fun unwrapSynopses(it: ObservableModel<*>): ListResponse<Synopsis> {
        // Assumes that the data of a successful model is a ListResponse of Synopsis.
        return it.data as ListResponse<Synopsis>
    }

    private fun mapSynopses(list: ListResponse<Synopsis>): List<SynopsisWithoutPreviewItem> {
        // The delete action of each item goes to onDeleteClick with the synopsis id.
        return list.data.map { SynopsisWithoutPreviewItem(this, it, ::onDeleteClick) }
    }

    private fun wrapSynopses(it: List<SynopsisWithoutPreviewItem>): ObservableModel<List<SynopsisWithoutPreviewItem>> {
        return ObservableModel(it)
    }

    private fun onSynopsesLoaded(it: ObservableModel<List<SynopsisWithoutPreviewItem>>) {
        // The load-more and connection-error rows are hidden before appending, so a successful
        // page clears an error row left by an earlier failure.
        if (it.isOk) {
            infoHandler.showLoadMoreItem(false)
            infoHandler.showConnectionErrorItem(false)
            infoHandler.addItems(it.data)
        } else {
            infoHandler.handleListError(it)
        }
    }

    private fun onSynopsesLoadError(e: Throwable) {
        // Under RxJava rules the stream ends after an error, so no further pages arrive until
        // loadSynopses subscribes again; the exception is wrapped so the adapter shows the same
        // error handling as a failed page.
        error(e)
        Timber.e(e)
        infoHandler.handleListError(ObservableModel<Any>(e, null))
    }

    private fun updateSynopsis(entity: EntityObject?) {
        // A null entity leaves the list unchanged.
        entity?.let {
            infoHandler.updateItem(Synopsis.fromEntity(it))
        }
    }

    private fun onDeleteClick(id: String) {
        // The call's own error path shows an alert, while an unsuccessful result is passed to
        // error().
        val subscription = synopsisManager.deleteSynopsis(id)
                .subscribe(this::onDeleteResult, this::onDeleteError)
        addToLifecycle(subscription)
    }

    private fun onDeleteResult(result: Response<Unit>) {
        if (result.success) {
            AlertManager.success(R.string.component_show_synopsis_synopsis_deleted_successfully)
        } else {
            error(result.error)
        }
    }

    private fun onDeleteError(e: Throwable) {
        AlertManager.error(e)
    }

    private fun onDeleted(synopsisId: String) {
        // The player's delete callback closes this screen; the id is not used.
        onBackPressed()
    }

    private fun setEnabledState(enabled: Boolean) {
        // The pager switches to compact mode when the player reports enabled.
        editorialSynopsisInteractor.setCompactMode(enabled)
    }

    private fun onTimeChanged(position: Long, duration: Long) {
        // The interactor works with seconds
        editorialSynopsisInteractor.updatePosition(position / 1000)
    }

    private fun resetSynopses() {
        infoHandler.reset()
    }

    private fun applyLandscapeLayout() {
        enterFullscreen()

        // The pager is paused while the player is fullscreen.
        editorialSynopsisInteractor.paused = true

        // The player fills the whole screen
        val layoutParams = binding.playerContainer.getLayoutParams() as ConstraintLayout.LayoutParams
        // In ConstraintLayout a size of 0 means match constraints, and bottomToBottom 0 is the
        // parent id, so the container spans the parent and the 0.5 bias centres it vertically.
        layoutParams.width = 0
        layoutParams.height = 0
        layoutParams.bottomToBottom = 0
        layoutParams.verticalBias = 0.5f
        binding.playerContainer.setLayoutParams(layoutParams)

        infoHandler.isLandscape = true
    }

    private fun applyPortraitLayout() {
        exitFullscreen()

        // The pager runs again once the list is visible.
        editorialSynopsisInteractor.paused = false

        val layoutParams = binding.playerContainer.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.width = 0
        // The height wraps the player and bottomToBottom -1 clears the parent constraint, so the
        // list below gets the remaining space.
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        layoutParams.bottomToBottom = -1
        binding.playerContainer.setLayoutParams(layoutParams)

        infoHandler.isLandscape = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Every orientation other than landscape, including undefined, gets the portrait layout.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        viewState.isLandscape = isLandscape

        if (isLandscape) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
    }

    override fun onEvent(eventObject: ViewEvent) {
        super.onEvent(eventObject)

        // The payload type depends on the event name; other names are ignored here.
        when (eventObject.name) {
            "SYNOPSIS_LIKED" -> infoHandler.likeItem(eventObject.payload as Synopsis)
            "SYNOPSIS_EDITED" -> infoHandler.updateItem(eventObject.payload as Synopsis)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides any keyboard left open when the component stops.
        KeyboardHelper.hideKeyboard(activity)
    }

    override fun createView(ctx: Context, container: ViewGroup?): View {
        // The binding is set first; onConfigurationChanged reads it afterwards.
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.component_editorial_synopsis_show_info, container, false)
        binding.setComponent(this)

        binding.synopsisList.adapter = infoHandler.adapter
        // A null item animator turns off change animations on the list.
        binding.synopsisList.itemAnimator = null

        // The component's own synopsis is updated in the list before paging starts.
        updateSynopsis(componentObject.entity)

        // The special rows are set before loading, so page results and errors can show or hide
        // them.
        infoHandler.setLoadMoreItem(LoadMoreItem())
        infoHandler.setAddSynopsisItem(AddSynopsisItem())
        infoHandler.setEmptyStateItem(EmptyStateItem())

        loadSynopses()

        // Load-more and add-synopsis rows both trigger a pager reload, and a synopsis row runs the
        // navigation action for the route name of its type.
        infoHandler.setOnItemClickListener { item ->
            when (item) {
                is LoadMoreItem, is AddSynopsisItem -> editorialSynopsisInteractor.reload()
                is SynopsisWithoutPreviewItem -> {
                    val synopsis = item.synopsis
                    val type = synopsis.type
                    Timber.d("synopsis type: %s", type)
                    ActionFactory.synopsisAction(synopsis, type.routeName()).execute()
                }
            }
        }

        val activity = activity
        val fragment = createSynopsisView(this.componentObject.entity)
        // The player view is created inside the player container, added to it, and then bound.
        val videoView = fragment.getOrCreateView(activity, binding.playerContainer)
        binding.playerContainer.addView(videoView)
        fragment.bindView(videoView)

        Analytics.logScreen("SCREEN_FRAGMENT")
        // The analytics source comes from the component's "SOURCE" parameter.
        Analytics.setSource(componentObject.getParam("SOURCE"))

        return binding.root
    }

    companion object {

    }
}
