/*
 * Shows one synopsis entity, with an embedded MediaComponent at the top and a list of related
 * items below, all built in createView. The fragment type read from the entity's "type" value
 * drives the rest. Only FULL_STREAM gets a FragmentsInteractor, whose pages are mapped to list
 * items through itemByTypeMap and appended to the ListInfoHandler. Every type except
 * USER_VIDEO_FRAGMENT gets load-more, connection-error, empty and progress items. Orientation
 * changes switch the container between a fullscreen landscape layout and a portrait layout. Like
 * and edit events replace the shown synopsis, and item clicks either load the next page or
 * navigate to a synopsis screen.
 */
package app.component2

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.R
import databinding.ComponentSynopsisShowInfoBinding
import model.ComponentModel as ComponentObject
import model.EntityObject as Entity
import model.ListItemModel as EntityComponentObject
import events.EventObject
import interactor.FragmentsInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.mikepenz.fastadapter.items.ModelAbstractItem as ListItem
import list.ListInfoHandler
import synopsis.LoadMoreItem
import footer.ProgressItem
import app.synopsis.SynopsisManager
import media.MediaComponent
import navigation.Screens
import observable.ObservableModel
import profile.ProfileStore
import screen.ScreenStateHelper
import state.OrientationState
import stats.StatsIos
import synopsis.Synopsis
import synopsisitem.ConnectionErrorItem
import synopsisitem.EditorSynopsisItem
import synopsisitem.EmptyDataInfoItem
import synopsisitem.StreamSynopsisItem
import synopsisitem.SynopsisActionHandler
import synopsisitem.UserSynopsisItem
import timber.log.Timber
import ui.ShareUtils
import views.setVisible
import java.util.EnumMap

class SynopsisShowFragment(d: ComponentObject<*, *>, m: Component) : BaseComponent(d, m) {

    /**
     * A missing or unrecognised type value falls back to USER_VIDEO_FRAGMENT.
     */
    private val fragmentType = Synopsis.FragmentType.fromType(d.entity().stringValue("type")) ?: Synopsis.FragmentType.USER_VIDEO_FRAGMENT
    private lateinit var binding: ComponentSynopsisShowInfoBinding

    private val adapter = ListInfoHandler(this)
    /**
     * For every other type the interactor is null, so loadMoreItems does nothing and createView
     * never subscribes.
     */
    private val interactor = if (fragmentType == Synopsis.FragmentType.FULL_STREAM) {
        FragmentsInteractor(this, d.entity().id())
    } else {
        null
    }

    private val profileStore = ProfileStore.instance()
    /**
     * Evaluated once at construction, from the profile id at that moment; createView and
     * applyPortraitLayout both reuse it.
     */
    private val shareAllowed = checkShareAllowed(d)
    private val synopsisManager = SynopsisManager.createDefaultManager()
    private val itemByTypeMap = createItemFactories()
    private var subscription: Disposable? = null
    private var orientationTracker = OrientationState()
    val orientationTrackerLiveData: OrientationState
        get() = orientationTracker

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, including undefined, gets the portrait layout.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        orientationTracker.setLandscape(isLandscape)

        if (isLandscape) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
    }

    override fun onEvent(eventObject: EventObject) {
        super.onEvent(eventObject)
        when (eventObject.name()) {
            "SYNOPSIS_LIKED" -> {
                // A SYNOPSIS_LIKED event must carry a Synopsis, or the !! below throws;
                // SYNOPSIS_EDITED passes a null value through unchanged.
                val update = eventObject.data() as Synopsis?
                adapter.updateLikedSynopsis(update!!)
            }
            "SYNOPSIS_EDITED" -> {
                 val update = eventObject.data() as Synopsis?
                 adapter.setSynopsis(update)
            }
        }
    }

    fun shareSynopsis() {
        ShareUtils.share(activity, componentObject.entity().stringValue("share_uri"))
    }

    override fun onDestroyed() {
        super.onDestroyed()
        ScreenStateHelper.update(activity)
    }

    /**
     * A null entity leaves the adapter untouched.
     */
    private fun setSynopsisFromEntity(entity: Entity?) {
        entity?.apply {
            val synopsis = Synopsis.fromEntity(this)
            adapter.setSynopsis( synopsis )
        }
    }

    private fun subscribeToFragments() {
        // Disposing the previous subscription first keeps a repeated call from leaving two streams
        // that append the same pages twice.
        subscription?.dispose()
        subscription = addDisposable(interactor!!.newFragments
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (!it.isOk) {
                        adapter.handleListError(it)
                    }
                }
                .observeOn(Schedulers.computation())
                .filter { it.isOk }
                .map { it.data }
                .map { fragments ->
                    val mapper = itemByTypeMap[fragmentType]!!
                    fragments.map { mapper(it) }
                }
                .map(::ObservableModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.isOk) {
                        // A successful page first hides the load-more and connection-error items
                        // and then appends its items.
                        adapter.showLoadMoreItem(false)
                        adapter.showConnectionErrorItem(false)
                        val data = model.data
                        adapter.addItems(data)
                        // The empty-data item appears only when the page and the whole list are
                        // both empty; an empty page after 20 items just hides it.
                        if (data.isEmpty()) {
                            if (adapter.itemsCount == 0) {
                                adapter.showEmptyDataInfoItem(true)
                                return@subscribe
                            }
                        }
                        adapter.showEmptyDataInfoItem(false)
                    } else {
                        adapter.handleListError(model)
                    }
                }, { err ->
                    error(err)
                    // Stream errors are wrapped in an ObservableModel so that the list handles
                    // them like a failed result; after this callback the subscription receives
                    // nothing more.
                    Timber.e(err)
                    adapter.handleListError(ObservableModel<Any>(err, null))
                }))
    }

    private fun loadMoreItems() {
        interactor?.also {
            Timber.d("loadMoreItems")
            // The load-more item is hidden while the request runs; new items arrive through the
            // subscription from subscribeToFragments.
            adapter.showLoadMoreItem(false)
            it.loadMore()
        }
    }

    private fun applyPortraitLayout() {
        exitFullscreen()
        val params = binding.componentContainer.layoutParams as ConstraintLayout.LayoutParams
        // A width of 0 in ConstraintLayout means the width matches its constraints rather than
        // being zero pixels.
        params.width = 0
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT
        binding.componentContainer.layoutParams = params
        adapter.setLandscapeMode(false)
        binding.shareButtonContainer.setVisible(shareAllowed)
    }

    private fun applyLandscapeLayout() {
        enterFullscreen()
        // Let the component container take the whole screen
        val params = binding.componentContainer.layoutParams as ConstraintLayout.LayoutParams
        // Zero width and height make both sides match their constraints, and bottomToBottom 0 is
        // the parent id, so with a 0.5 bias the container is pinned to the parent's bottom and
        // centred vertically.
        params.width = 0
        params.height = 0
        params.bottomToBottom = 0
        params.verticalBias = 0.5f
        binding.componentContainer.layoutParams = params
        adapter.setLandscapeMode(true)
        binding.shareButtonContainer.setVisible(false)
    }

    override fun createView(context: Context, container: ViewGroup?): View {
        // binding is lateinit, so both layout methods reached from onConfigurationChanged need
        // createView to have run first.
        binding = DataBindingUtil.inflate<ComponentSynopsisShowInfoBinding>(LayoutInflater.from(context), R.layout.component_synopsis_show_info, container, false)
        binding.shareButtonContainer.setVisible(shareAllowed)
        binding.setComponent(this)
        binding.synopsisList.adapter = adapter.itemsAdapter().withActionHandler(SynopsisActionHandler(activity, ::onDeleteClick))
        // A null animator turns off RecyclerView item animations when items change.
        binding.synopsisList.itemAnimator = null
        val dataObject = componentObject.entity()
        setSynopsisFromEntity(dataObject)
        val activity = activity

        // USER_VIDEO_FRAGMENT shows only the synopsis itself, with no paging or footer items.
        if (fragmentType != Synopsis.FragmentType.USER_VIDEO_FRAGMENT) {
            adapter.setLoadMoreItem(LoadMoreItem())
            adapter.setConnectionErrorItem(ConnectionErrorItem())
            adapter.setEmptyDataInfoItem(EmptyDataInfoItem())
            adapter.setProgressItem(ProgressItem())

            interactor?.also {
                subscribeToFragments()
            }
        }
        adapter.setOnItemClickListener(::onItemClick)

        val mainComponentData = EntityComponentObject()
        mainComponentData.setEntity(dataObject)
        // The media component is added as a child and gets a callback that reloads this component.
        val component = MediaComponent(mainComponentData, this) { reloadItems() }.also { addChild(it) }
        val chatView = component.createView(activity, binding.componentContainer)
        binding.componentContainer.addView(chatView)
        // The view is created, then attached to the container, and only then handed to
        // onViewCreated.
        component.onViewCreated(chatView)

        StatsIos.trackScreen("SCREEN_FRAGMENT")
        setupDefaults()
        return binding.root
    }

    private fun onItemClick(item: ListItem<*, *>) {
        when (item) {
            is ConnectionErrorItem,
            is LoadMoreItem -> {
                // Both the error item and the load-more item retry by turning on the loading state
                // and requesting the next page.
                adapter.setLoading(true)
                loadMoreItems()
            }
            is EditorSynopsisItem -> {
                val synopsis = item.synopsis()
                Timber.d("synopsis type: %s", synopsis.type())
                // An editor item opened from a full stream is reported as "STREAM"; any other type
                // passes its own type name.
                val btAction = if (fragmentType == Synopsis.FragmentType.FULL_STREAM) {
                    "STREAM"
                } else {
                    fragmentType.typeName()
                }
                navigateTo(Screens.synopsisScreen(synopsis, btAction))
            }
            is StreamSynopsisItem -> {
                val synopsis = item.synopsis()
                Timber.d("synopsis type: %s", synopsis.type())
                navigateTo(Screens.synopsisScreen(synopsis, "SCREEN_STREAM"))
            }
        }
    }

    private fun onDeleteClick(uuid: String) {
        // On success a confirmation message is shown; the subscription is kept under the key
        // "delete".
        synopsisManager.deleteSynopsis(uuid)
                .subscribe({ success(R.string.component_show_synopsis_synopsis_deleted_successfully) }) { err ->
                    error(err, null)
                    Timber.e(err)
                }
                .also { putDisposable("delete", it) }
    }

    private fun reloadItems() {
        reload()
    }

    private fun setupDefaults() {
        when (fragmentType) {
            Synopsis.FragmentType.USER_VIDEO_FRAGMENT -> {
                val profileId = profileStore.profileId()
                // Own-fragment tracking runs only when a profile id exists and equals the entity's
                // PROFILE_ID.
                if (profileId != null && componentObject.entity().intValue("PROFILE_ID") == profileId.toInt()) {
                    StatsIos.trackOwnFragments()
                }
            }
            Synopsis.FragmentType.EDITOR_VIDEO_FRAGMENT -> StatsIos.trackEditorFragments(componentObject.stringValue("SOURCE"))
            Synopsis.FragmentType.FULL_STREAM -> StatsIos.trackFullStream()
            else -> Unit
        }
    }

    private fun checkShareAllowed(d: ComponentObject<*, *>): Boolean {
        // Sharing needs the entity's PROFILE_ID to equal the current profile id and a non-blank
        // share_uri; with PROFILE_ID 42, profile 42 and a share link it is allowed, and any other
        // profile hides the button.
        val profileId = profileStore.profileId() ?: -1
        return d.entity().let {
            it.intValue("PROFILE_ID") == profileId &&
                    !it.stringValue("share_uri").isNullOrBlank()
        }
    }

    private fun createItemFactories(): Map<Synopsis.FragmentType, (Synopsis) -> ListItem<*, *>> {
        val map = mutableMapOf<Synopsis.FragmentType, (Synopsis) -> ListItem<*, *>>()
        map[Synopsis.FragmentType.EDITOR_VIDEO_FRAGMENT] = {d -> EditorSynopsisItem(this, d)}
        map[Synopsis.FragmentType.USER_VIDEO_FRAGMENT] = {d -> UserSynopsisItem(this, d)}
        map[Synopsis.FragmentType.FULL_STREAM] = FullStreamItemFactory
        // The registered factories are copied into an EnumMap keyed by fragment type.
        return map.toMap(EnumMap(Synopsis.FragmentType::class.java))
    }

    /**
     * Builds stream items from the synopsis alone, without a reference to this component.
     */
    private object FullStreamItemFactory : (Synopsis) -> StreamSynopsisItem {
        override fun invoke(fragment: Synopsis) = StreamSynopsisItem(fragment)
    }
}
