/*
 * Displays one event. loadEntity fetches it through ApiManager, createView stacks the section
 * views in a vertical LinearLayout inside a NestedScrollView, and bindEvent fills each section
 * from the entity. The parts are created as fields, inflated in createView and rebound on every
 * emission that bindView subscribes to, so eventHolder keeps the latest event for the share,
 * favorite, broadcast and edit actions. onEvent routes entity-update events to the options,
 * details or default handlers, and note changes reset the screen.
 */
package app.event.tags

import actions.EventActions
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import app.R
import app.alerts.AlertBus
import app.calendar.CompositeEventSync
import app.calendar.EventSync
import app.zalvero.IntentHelper
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import app.zalvero.api.ApiManager
import app.component2.Component
import app.docs.groups.DocumentGroupAdapter
import app.docs.groups.GroupedAssetsList
import app.events.hasEventTag
import app.events.setTagFlag
import app.navigation.ActionFactory
import app.text.TextItem
import app.ticket.Broadcast
import app.ticket.MeetingEvent
import biz.i20.campuzcore.ng.engine.component.parts.options.EntityOptionsPartView
import category.CategorySection
import category.CategoryView
import data.sorting.SortFactory
import details.DetailsSection
import model.ComponentModel
import model.EntityObject
import landadex.LandaDexView
import features.FeatureFlags
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import media.MediaSection
import mediafiles.MediaPart
import mediafiles.MediaView
import event.ViewEvent
import notes.NoteEvent
import paging.UpdateFilter
import mapping.EventMapper
import participants.ParticipantsPart
import participants.ParticipantsView
import parts.PartHolder
import parts.PartView
import config.PrefsHelper
import app.entity.EntityComponent
import settings.SettingsManager
import styles.DefaultStyler
import styles.PlainStyler
import styles.SpacingStyler
import theme.ThemeManager
import timber.log.Timber
import units.dpToPx

class EventScreen : EntityComponent {

    /**
     * Starts from the inherited entityObject and is replaced on each entity update in bindView and
     * on note create or delete; toString and the public actions read it.
     */
    private var eventHolder: MeetingEvent = MeetingEvent(entityObject)

    private lateinit var contentTable: LinearLayout
    /**
     * Lazy, so the sync object is built from the activity only on the first toggleFavorite call.
     */
    private val favoritePresenter: EventSync by lazy { CompositeEventSync.createDefault(activity) }

    private val mediaSection = MediaSection.create(
            context
    ) as MediaSection
    private val detailsSection = DetailsSection(this)
    /**
     * Null unless the "showCategoryAsMainBlock" flag is on; the flag is read once, when the screen
     * is constructed.
     */
    private val categorySection = createCategorySection()
    private val participantsPart = ParticipantsPart(context, this)
    private val mediaPart = MediaPart(this)
    private val notesPart = TextItem()
    private val ratingPart = DocumentGroupAdapter(activity)
    private val bookmarkPart = PartHolder(this)
    private val userPart = PartHolder(this, PrefsHelper(entityObject))

    private val organizationPart = PartHolder(this)

    /**
     * Holds the value toggleFavorite last set; it only decides whether the favorite alert is
     * shown.
     */
    private var favorited = false

    constructor(entity: ComponentModel<*, *>, component: Component?) : super(entity, component)

    /**
     * The maps run after observeOn, so parsing the "event" payload happens on the main thread
     * before it is wrapped in a new EntityObject.
     */
    override fun loadEntity(): Single<EntityObject> {
        return ApiManager.current().getEvent(entityObject.id.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .map { EventMapper.current().parseEntityOutside("event", it.data) }
                .map {
                    EntityObject(it)
                }
    }

    /**
     * Wraps the default handling plus note reloads so it can be reached from both branches below.
     */
    override fun onEvent(eventObject: ViewEvent) {
        val handleEvent = {
            super.onEvent(eventObject)
            if (eventObject.name == "notesIsUpdated") {
                onNoteEvent(eventObject.payload as NoteEvent)
            }
        }

        // For updates that match this entity, FAVORITE wins over BOOKMARKED: flags
        // ["FAVORITE","BOOKMARKED"] only rebind the options. Matching updates with neither flag
        // get default handling. Non-matching updates are dropped without reaching super.onEvent. A
        // payload that is not an UpdateFilter throws ClassCastException.
        if (eventObject.name == "SPECIAL_ENTITY_UPDATED") {
            val update = eventObject.payload as UpdateFilter
            if (update.matches(entityObject)) {
                if (update.flags.contains("FAVORITE")) {
                    optionsPart.bind(entityObject)
                } else if (update.flags.contains("BOOKMARKED")) {
                    detailsSection.onEntityEvent(eventObject)
                } else {
                    handleEvent()
                }
            }
        } else {
            handleEvent()
        }
    }

    override fun onStop() {
        super.onStop()
        // Rebinds the options from entityObject, not from eventHolder.
        optionsPart.bind(entityObject)
    }

    override fun onBackPressed(): Boolean {
        // Records the shown event in navigation history before the default back handling decides
        // the result.
        navigator.history.record(listOf(eventHolder.entity))
        return super.onBackPressed()
    }

    /**
     * The order of addView calls is the top-to-bottom order on screen. Each inflate result is cast
     * to a concrete view type, and a different type throws ClassCastException.
     */
    override fun createView(ctx: Context, group: ViewGroup?): View {
        val root = LinearLayout(ctx)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(0, 0, 0, dpToPx(96))
        contentTable = root

        val detailsView = detailsSection.inflate(ctx, contentTable).view
        contentTable.addView(detailsView)

        val summaryInfo = summaryItem
        val summaryInfoView = summaryInfo.build(ctx, contentTable, DefaultStyler()).layout

        contentTable.addView(summaryInfoView)

        contentTable.addView((optionsPart.inflate(ctx, contentTable) as EntityOptionsPartView).view)

        contentTable.addView((participantsPart.inflate(
                ctx,
                contentTable
        ) as ParticipantsView).view)

        // With the category section disabled, the safe call yields null, the nullable cast passes,
        // and no view is added.
        val cat_view = categorySection?.inflate(
            ctx,
            contentTable
        ) as CategoryView?


        cat_view?.view?.let {
            contentTable.addView(it)
        }

        contentTable.addView((userPart.inflate(
            ctx,
            contentTable
        ) as PartView).view)

        contentTable.addView(mediaSection.sectionView)

        // The media section gets a title header and the media list in its own content container,
        // not in contentTable.
        mediaSection.setContent(
                TextItem(getString2(R.string.media_files_title))
                        .build(ctx, mediaSection.contentContainer, SpacingStyler())
                        .header,
                (mediaPart.inflate(ctx, mediaSection.contentContainer) as MediaView).view
        )

        val noteComponent = notesPart.build(ctx, contentTable, PlainStyler())
        val noteV = noteComponent.layout
        contentTable.addView(noteV)

        contentTable.addView((ratingPart.inflate(ctx, contentTable) as GroupedAssetsList).view)

        contentTable.addView((bookmarkPart.inflate(ctx, contentTable) as PartView).view)

        contentTable.addView((organizationPart.inflate(ctx, contentTable) as PartView).view)

        // The column scrolls as a whole inside a full-size NestedScrollView whose nested scrolling
        // is turned off.
        val scrollView = NestedScrollView(ctx)
        scrollView.layoutParams = ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scrollView.addView(contentTable)
        scrollView.isNestedScrollingEnabled = false

        return scrollView
    }

    private fun createCategorySection(): CategorySection? {
        val enabled = isCategoryAsMainBlock()
        return if (enabled) CategorySection(context) else null
    }

    override fun bindView(v: View) {
        super.bindView(v)

        // Each emitted entity replaces eventHolder and is bound on the main thread. Errors are
        // only logged. The subscription is tied to the component lifecycle.
        val watchDisposable = onEntityUpdated()
                .doOnNext {
                    eventHolder = MeetingEvent(it)
                }
                .map { eventHolder }
                .doOnComplete {
                    Timber.e("")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bindEvent(it) }, Timber::e)

        watchDisposable.addToLifecycle()
    }

    // Reloads the screen when a note of this event was created or deleted.
    private fun onNoteEvent(noteEvent: NoteEvent) {
        // Other note event types are ignored. After the reset, eventHolder falls back to
        // entityObject until the next update arrives.
        if (noteEvent.noteParentId == eventHolder.entity.uid &&
                (noteEvent.eventType == NoteEvent.EventType.CREATE || noteEvent.eventType == NoteEvent.EventType.DELETE)) {
            resetState()
            eventHolder = MeetingEvent(entityObject)
            optionsPart.bind(entityObject)
        }
    }

    private fun bindEvent(event: MeetingEvent) {
        // A new delegate on every bind re-checks permissions, so the edit action appears or
        // disappears with each update.
        val eventComponent = EditMenuDelegate(this)
        eventComponent.addEditAction()
        val entity = event.entity
        detailsSection.showEntity(entity)
        summaryItem.setText(summaryText(entity))
        optionsPart.bind(entity)

        categorySection?.bind(entity)

        participantsPart.setEvent(entity)

        val types = listOf(
                "audio",
                "video",
                "assetGallery"
        )
        mediaPart.bindAssets(entity, types)
        // The section is hidden when the entity has no audio, video or assetGallery items.
        mediaSection.setSectionVisible(!mediaPart.items.isEmpty())

        notesPart.setText(entity.getString("info"))

        ratingPart.setEntity(entity)

        val cSort = SortFactory.dateStartSort()
        // Child entities are sorted by start date before they fill the bookmark part.
        val courseDatesList = cSort.sortEntities(entity.children)

        bookmarkPart.setItems(courseDatesList)

        userPart.showRelated(entity, "user")

        organizationPart.showLinked(entity, "organization")
    }

    /**
     * Add-or-remove results are received here and ignored.
     */
    private fun onFavoriteResult(result: Boolean?) {

    }

    fun shareEvent() {
        val activity = getActivity()
        val settings = SettingsManager.current()
        val appName = settings.applicationName
        val eventLink = settings.eventLink
        // Fills the share template with the application name, the event link and the current event
        // name.
        val string =
                activity.getString(R.string.share_text_template, appName, eventLink, eventHolder.name)
        IntentHelper.shareText(activity, string)
    }

    fun toggleFavorite() {
        // Example: a tagged entity gives isFavorite true, so newFlag and favorited become false,
        // remove runs and no alert is shown. An untagged entity is added and alerted. The
        // forwarded FAVORITE update makes a matching screen rebind its options.
        val entity = eventHolder.entity
        val isFavorite = hasEventTag(entity)
        val newFlag = !isFavorite
        favorited = newFlag
        // The tag flag and the add or remove both follow the entity's current tag.
        setTagFlag(entity, newFlag)
        ((if (isFavorite) favoritePresenter.remove(entity) else favoritePresenter.add(entity)))
            .subscribe({ onFavoriteResult(it) }, Timber::e)
        forwardEvent(
            EventActions.entityUpdated(
                entity.uid,
                listOf("FAVORITE")
            )
        )
        if (favorited)
            AlertBus.showEventAlert(entity)
    }

    private fun isCategoryAsMainBlock(): Boolean { return FeatureFlags.isEnabled("showCategoryAsMainBlock") }

    fun openBroadcastChoice() {
        val broadcasts = eventHolder.related("broadcast_item").map { Broadcast(it) }

        val moreBroadcasts = eventHolder.related("broadcast_item").map { Broadcast(it) }

        // Both lists come from the same relation, so distinctBy collapses them. One related
        // broadcast gives [A, A], then [A], and opens A directly. None does nothing, and two or
        // more open a menu.
        val list = (broadcasts + moreBroadcasts).distinctBy { it.id }

        if (list.size == 1) {
            openBroadcastItem(list.single())
        } else if (list.size > 1) {
            showTranslationMenu(list)
        }
    }

    fun invokeEditAction() {
        // Called by the top-bar action that EditMenuDelegate installs.
        dispatchAction(
                ActionFactory.openLandaDex(LandaDexView.newEventFor(eventHolder.entity))
        )
    }

    private fun openBroadcastItem(broadcast: Broadcast) {
        dispatchAction(
                ActionFactory.openBroadcast(broadcast.entity)
        )
    }

    override fun toString(): String { return eventHolder.entity.getString("name") }

    /**
     * Stateless callback passed to the loader so it can hide the progress overlay.
     */
    private object LoaderDismissAction : () -> Unit {
        override fun invoke() {
            ViewUtils.hideContentProgress()
        }
    }

    fun showLoader() {
        // The overlay uses the loader theme color at 25% alpha. The load's disposable is tied to
        // the lifecycle.
        ViewUtils.showContentProgress(
                ThemeColors.withAlpha(ThemeManager.ColorType.LOADER_COLOR, 0.25f)
        )
        PollQuizLoader.loadPollsAndQuizzes(this, eventHolder.entity, LoaderDismissAction).addToLifecycle()
    }

    private fun showTranslationMenu(list: List<Broadcast>) {
        // The popup is anchored to the options row whose item id is option_event_translation.
        val v = optionsPart.requireView().list.findViewHolderForItemId(R.id.option_event_translation.toLong()).itemView
        val popup = PopupMenu(context, v)

        val menu = popup.menu
        for (broadcast in list)
            // Each menu item's id is the broadcast id, which onTranslationSelected matches
            // against.
            menu.add(1, broadcast.id, 0, broadcast.name)
        popup.setOnMenuItemClickListener { item -> onTranslationSelected(list, this, item) }
        popup.show()
    }

    /**
     * Returns the first broadcast whose id equals the clicked item id; with no match it returns
     * false and opens nothing.
     */
    private fun onTranslationSelected(translations: List<Broadcast>, screen: EventScreen, item: MenuItem): Boolean {
        val itemId = item.itemId
        var found: Broadcast? = null
        for (t in translations) {
            if (t.id == itemId) {
                found = t
                break
            }
        }
        val broadcast = found ?: return false
        screen.openBroadcastItem(broadcast)
        return true
    }

    companion object Loader {

    }

}
