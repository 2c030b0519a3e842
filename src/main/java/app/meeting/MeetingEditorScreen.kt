/*
 * Builds a screen that either creates a new meeting or edits an existing one, depending on whether
 * the component's entity has a blank remoteId. While the object is being built, the lazy event is
 * forced by the two MeetingViewModel.from calls, and that sets mode. The form fields and pickers
 * write every change into the mutable vm, while initialState keeps the values as first loaded.
 * Submitting validates vm, then sends it to MeetingManager to create or edit, then registers the
 * result with the calendar sync. In edit mode a delete icon in the top bar removes the meeting and
 * unregisters it.
 */
package app.meeting

import navigation.actionBack
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import place.PlaceItem as AssetItem
import biz.i20.campuzcore.R
import biz.i20.campuzcore.ng.engine.component.meeting.MeetingCreateException
import events.EventFactory
import calendar.MeetingDays
import com.google.android.material.button.MaterialButton
import app.component2.BaseComponent
import app.component2.Component
import config.MeetingConfig
import ui.dialog.Dialogs
import model.ComponentModel
import model.EntityObject
import favorites.FavoriteEventsInteractor
import form.FormItem
import app.text.TextItem
import input.TextField
import input.TextFieldConfig
import app.meeting3.MeetingManager
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.bindTo
import app.ticket.MeetingEvent
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import participant.ParticipantsPicker
import picker.DatePicker
import placepicker.PlacePicker
import repository.EntityRepository
import app.calendar.EventSync
import schedule.EventSyncProvider
import selector.ThemeSelector
import settings.AppSettings
import store.EntityStore
import style.TextStyler
import theme.ThemeManager
import timber.log.Timber
import ui.ViewUtil
import app.core.UserSessionManager
import util.CampuzViewUtil
import app.zalvero.ErrorMessageResolver

class MeetingEditorScreen(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    enum class MeetingMode {
        CREATE,
        EDIT
    }

    companion object

    /**
     * Must stay declared above event and initialState, because the event initializer overwrites it
     * while initialState is built; declared below them, this default would reset edit mode to
     * CREATE.
     */
    private var mode: MeetingMode = MeetingMode.CREATE

    private val meetingInteractor: MeetingManager = MeetingManager.getInstance()
    /**
     * Read once at construction, so a settings change takes effect only on a newly built screen.
     */
    private val flagEnabled = AppSettings.getInstance().isAnyMeetingDateAllowed
    private val schedules = MeetingDays.available()

    /**
     * Starts from vm.title; every edit goes through onTitleChanged, so vm always holds the trimmed
     * text.
     */
    private val titleField: TextField by lazy {
        TextField.create(TextFieldConfig(vm.title, 128))
            .also { it.setOnTextChanged(this::onTitleChanged) }
    }

    private val commentField: TextField by lazy {
        TextField.create(TextFieldConfig(vm.comment, 4000))
            .also { it.setOnTextChanged(this::onCommentChanged) }
    }

    /**
     * Lazy, so the sync is first resolved when a create, edit or delete finishes its server call.
     */
    private val myScheduleController: EventSync by lazy { EventSyncProvider.of(activity) }

    private val startPicker: DatePicker by lazy {
        DatePicker(activity, this::onDateTimeStartPicked)
    }

    private val endPicker: DatePicker by lazy {
        DatePicker(activity, this::onDateTimeEndPicked)
    }

    private val participantsPicker: ParticipantsPicker by lazy {
        // Offers the event's current participants plus the "USER_ID" user as the picker's starting
        // ids.
        val roomUserIds = event.participants.map { it.userId }
        val myId = componentModel.getInt("USER_ID")
        val userIds = roomUserIds + myId
        ParticipantsPicker(activity, userIds).also {
            it.setOnUsersPicked(this::onUsersPick)
        }
    }

    private val placePicker: PlacePicker by lazy {
        // Falls back to the first usable place, and writes that choice into vm.place, so once
        // createView has built this picker, validate sees a place even if the user never touches
        // it.
        val selectedAsset = vm.place?.let { AssetItem(it) } ?: places.firstOrNull()
        vm.place = selectedAsset?.entity
        PlacePicker(this, listOf(selectedAsset), places, true, this::onPlacesChanged)
    }

    /**
     * Used by both date handlers as the shortest allowed gap between start and end.
     */
    private val duration = computeDefaultDuration()

    // An entity with an id is edited; otherwise a new one starts at the first available day (or now).
    private val event: MeetingEvent by lazy {
        val entity = obj.entity
        if (!entity.remoteId.isBlank()) {
            mode = MeetingMode.EDIT
            MeetingEvent(entity)
        } else {
            mode = MeetingMode.CREATE
            val newEntity = EntityObject()
            // With any date allowed the meeting starts now; otherwise it starts on the first
            // available day, and on now only if no day is available.
            val start = if (flagEnabled) {
                ZonedDateTime.now()
            } else {
                schedules.firstOrNull() ?: ZonedDateTime.now()
            }
            val end = start.plus(computeDefaultDuration())
            newEntity.put("dateStart", start.toEpochSecond())
            newEntity.put("dateEnd", end.toEpochSecond())
            MeetingEvent(newEntity)
        }
    }
    /**
     * Two separate models are built from the same event: initialState stays untouched and supplies
     * the theme that is preselected, while vm takes all edits.
     */
    private val initialState = MeetingViewModel.from(event)
    private val vm = MeetingViewModel.from(event)

    /**
     * Only places whose canUseForMeeting flag is true are listed, and the place picker reads them
     * lazily.
     */
    private val places = loadPlaces()

    private fun computeDefaultDuration(): Duration {
        // A null setting and any value of zero or less both become 5 minutes, so 0 gives 5 and 30
        // gives 30.
        val minutes = AppSettings.getInstance().config.meeting.defaultDurationMinutes ?: 5
        val durationMinutes = if (minutes > 0) minutes else 5
        return Duration.ofMinutes(durationMinutes.toLong())
    }

    private fun loadPlaces(): List<AssetItem> {
        return EntityStore.getInstance().getAll("place").filter {
            it.boolValue("canUseForMeeting")
        }.map {
            AssetItem(it)
        }
    }

    // Restricts the pickers to the available days unless any date is allowed.
    private fun buildSchedules(): SelectableDateRange? {
        // An empty list of days also gives null, so with no available days both pickers get a null
        // range.
        return if (!flagEnabled && schedules.isNotEmpty()) {
            SelectableDateRange().apply {
                setDates(schedules.map { it.toLocalDate() })
            }
        } else {
            null
        }
    }

    private fun createThemeSelector(): FormItem? {
        val themeHolder = AppSettings.getInstance().config.meeting
        val themes: List<MeetingConfig.Theme> = themeHolder.themes
        // The preselected theme matches initialState's themeId and is null when no theme id
        // matches; choosing a theme changes only vm.themeId.
        val colorId = initialState.themeId
        val selected = themes.firstOrNull { it.id == colorId }
        // With no themes configured this returns null, and createView then adds no selector.
        return if (!themes.isEmpty()) {
            val placeholder = getString(R.string.select)
            ThemeSelector(this, placeholder, themes, selected, MeetingConfig.Theme::name, onSelect = { theme ->
                vm.themeId = theme.id
            })
        } else {
            null
        }
    }

    private fun onSubmitClick(view: View) {
        submit()
    }

    private fun isDurationInvalid(model: MeetingViewModel): Boolean {
        val end = model.dateEnd
        // A missing end never counts as invalid, and because isBefore is strict, an end equal to
        // the start passes here and is left to isShorterThan.
        return end?.isBefore(model.dateStart) ?: false
    }

    // Participants without the current user.
    private fun getParticipants(it: MeetingViewModel): List<EntityObject> {
        // validate needs at least one participant besides the signed-in user, so the creator alone
        // is not enough.
        return it.participants.filter { it.id != UserSessionManager.currentUser().id }
    }

    private fun onCommentChanged(text: CharSequence?) {
        // A null text is stored as an empty string.
        vm.comment = text?.toString()?.trim()?.toString() ?: ""
    }

    private fun createMeeting2() {
        CampuzViewUtil.showProgressBarAboveWholeScreen()
        // doFinally sits before flatMap, so the progress bar tracks the create call, not the
        // calendar registration that follows; a failure in either step goes to
        // onCreateOrEditError.
        val further = meetingInteractor
            .createMeeting(vm)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { CampuzViewUtil.hideProgressBarAboveWholeScreen() }
            .flatMap(myScheduleController::registerEventAsync)
            .subscribe({ onCreateSuccess() }, this::onCreateOrEditError)
        further.bindTo("createMeetingRequest", this)
    }

    private fun onCreateSuccess() {
        finish()
        ViewUtil.hideSoftKeyboard(requireRoot())
        success(R.string.component_meeting_create_meeting_created)
        FavoriteEventsInteractor.updateFavoriteList()
    }

    private fun onCreateOrEditError(err: Throwable) {
        // The MeetingCreateException message is used when one can be derived; otherwise
        // ErrorMessageResolver produces the text.
        val mess = MeetingCreateException.fromThrowable(err)?.message ?: ErrorMessageResolver.resolve(err)
        error(mess)
    }

    private fun submit() {
        if (!validate()) {
            return
        }
        // The mode chosen at construction decides whether vm is sent as a new meeting or as an
        // edit.
        if (mode == MeetingMode.CREATE) {
            createMeeting2()
        } else {
            updateMeeting()
        }
    }

    private fun updateMeeting() {
        // Unlike creation, the progress bar is shown inside this screen's root view, and the
        // subscription is bound under the same key as creation.
        CampuzViewUtil.showProgressBar(requireRoot())
        val sub = meetingInteractor.editMeeting(vm)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { CampuzViewUtil.hideProgressBar(requireRoot()) }
            .flatMap(myScheduleController::registerEventAsync)
            .subscribe({ onEditSuccess() }, this::onCreateOrEditError)
        sub.bindTo("createMeetingRequest", this)
    }

    private fun onEditSuccess() {
        finish()
        success(R.string.component_meeting_create_meeting_saved)
        ViewUtil.hideSoftKeyboard(requireRoot())
        FavoriteEventsInteractor.updateFavoriteList()
    }

    private fun onUsersPick(users: Set<Int>) {
        // The picked ids are resolved to user entities and replace vm's whole participant list.
        val participants = EntityRepository().findByIds("user", users)
        vm.participants.clear()
        vm.participants.addAll(participants)
    }

    private fun refreshDates() {
        // A missing date is shown as the current time, without writing it back to vm.
        startPicker.setDateTime(vm.dateStart ?: LocalDateTime.now())
        endPicker.setDateTime(vm.dateEnd ?: LocalDateTime.now())
    }

    private fun deleteMeeting() {
        CampuzViewUtil.showProgressBarAboveWholeScreen()
        // Here doFinally follows flatMap, so the progress bar stays up until the calendar entry is
        // also unregistered.
        val sub = meetingInteractor.removeMeeting(event.id)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { myScheduleController.unregisterEventAsync(event.entity) }
            .doFinally { CampuzViewUtil.hideProgressBarAboveWholeScreen() }
            .subscribe({ onDeleteSuccess() }, { err -> onDeleteError(err) })
        sub.bindTo("deleteMeetingRequest", this)
    }

    private fun onDeleteSuccess() {
        // Other components receive the deletion before navigation goes back.
        postToAllComponents(
            EventFactory.createEntityDeletedEvent(
                id = event.id,
                generatedId = event.entity.generatedId,
                type = EntityObject.MEETING
            )
        )
        actionBack().execute()
        success(R.string.component_meeting_create_meeting_removed)
        FavoriteEventsInteractor.updateFavoriteList()
    }

    private fun onDeleteError(err: Throwable) {
        Timber.e(err)
        error(err)
    }

    private fun isShorterThan(model: MeetingViewModel, limit: Duration): Boolean {
        // Gap from start to end; for example 10:00 to 10:03 is 3 minutes, which is shorter than
        // the default 5.
        val diff: Duration = Duration.between(model.dateStart, model.dateEnd)
        return diff.compareTo(limit) < 0
    }

    private fun onTitleChanged(text: CharSequence?) {
        vm.title = text?.toString()?.trim() ?: ""
    }

    private fun onPlacesChanged(asset: List<AssetItem>) {
        // Only the first selected place is kept, and an empty selection clears vm.place.
        vm.place = asset.firstOrNull()?.entity
    }

    // Keeps the start at least the default duration before the picked end.
    private fun onDateTimeEndPicked(dt: LocalDateTime) {
        vm.dateEnd = dt
        // Example with a 5 minute default: start 10:00 and end picked at 9:30, so the end is
        // before the start and the start moves to 9:25.
        if (isDurationInvalid(vm) || isShorterThan(vm, duration)) {
            vm.dateStart = vm.dateEnd?.minus(duration)
        }
        refreshDates()
    }

    // Keeps the end at least the default duration after the picked start.
    private fun onDateTimeStartPicked(dt: LocalDateTime) {
        vm.dateStart = dt
        // Example with a 5 minute default: end 10:03 and start picked at 10:00, so the gap is 3
        // minutes and the end moves to 10:05.
        if (isDurationInvalid(vm) || isShorterThan(vm, duration)) {
            vm.dateEnd = vm.dateStart?.plus(duration)
        }

        refreshDates()
    }

    private fun confirmDelete() {
        // Only the positive button deletes; cancel just closes the dialog.
        Dialogs.create(
            activity,
            R.string.component_meeting_create_are_you_sure_want_to_delete_meeting
        )
            .setPositiveButton(android.R.string.ok) { _, _ -> deleteMeeting() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Checks run in order title, participants, place; only the first failing check shows its
     * dialog and returns false.
     */
    fun validate(): Boolean {
        val ctx = activity
        if (vm.title.isNullOrBlank()) {
            Dialogs.create(ctx, R.string.component_meeting_create_set_topic).show()
            return false
        }
        if (getParticipants(vm).isEmpty()) {
            Dialogs.create(ctx, R.string.component_meeting_create_add_at_least_one_participant).show()
            return false
        }
        if (vm.place == null) {
            Dialogs.create(ctx, R.string.component_meeting_create_choose_place_please).show()
            return false
        }
        return true
    }

    override fun createView(ctx: Context, container: ViewGroup?): View {
        val v = LayoutInflater.from(ctx).inflate(R.layout.component_meeting_create, container, false)
        val createButton: Button = v.findViewById<MaterialButton>(R.id.btn_create)
        // For a new meeting, replaces whatever participants vm held with just the "USER_ID" user,
        // before any picker is built.
        if (mode == MeetingMode.CREATE) onUsersPick(setOf(params.getInt("USER_ID")))
        val color = ColorStateList.valueOf(ThemeManager.current().getColor(ThemeManager.ColorType.ELEMENT_DEFAULT_TINT_COLOR))
        ViewCompat.setBackgroundTintList(createButton, color)
        createButton.setOnClickListener { onSubmitClick(it) }

        // The label comes from the same blank-remoteId test that decides mode.
        if (componentModel.entity.remoteId.isBlank()) {
            createButton.setText(R.string.component_meeting_create_btn_create)
        } else {
            createButton.setText(R.string.component_meeting_create_btn_save)
        }

        v.findViewById<LinearLayout>(R.id.block1).let {
            it.addView(titleField.createView(ctx, it).apply { setHint(R.string.component_meeting_create_hint_meeting_topic) }.view)
            it.addView(commentField.createView(ctx, it).apply { setHint(R.string.component_meeting_create_hint_meeting_comment) }.view)
            createThemeSelector()?.let { selector -> it.addView(selector.createView(it)) }
        }


        v.findViewById<LinearLayout>(R.id.block2).let {
            it.addView(TextItem(getString(R.string.meeting_time)).createView(ctx, it).apply { setStyle(TextStyler()) }.view)
            // The same range, possibly null, is applied to both start and end pickers.
            val range = buildSchedules()
            var b = startPicker.createView(ctx, it)
            b.picker.setSelectableRange(range)
            it.addView(b.view)
            b = endPicker.createView(ctx, it)
            b.picker.setSelectableRange(range)
            it.addView(b.view)
        }

        v.findViewById<LinearLayout>(R.id.block3).let {
            it.addView(TextItem(getString(R.string.participants)).createView(ctx, it).apply { setStyle(TextStyler()) }.view)
            // First use of the lazy picker, so it is built here.
            it.addView(participantsPicker.createView(ctx, it).view)
        }

        v.findViewById<LinearLayout>(R.id.block4).let {
            it.addView(TextItem(getString(R.string.component_meeting_create_hint_place_for_meeting)).createView(ctx, it).apply { setStyle(TextStyler()) }.view)
            // Building the place picker here is what sets the default vm.place.
            it.addView(placePicker.createView(it))
        }

        // Runs after both pickers are created, pushing vm's dates into them.
        refreshDates()
        return v
    }

    override fun bindView(v: View) {
        super.bindView(v)
        // Only an existing meeting gets the delete icon, and it asks for confirmation first.
        if (mode == MeetingMode.EDIT) {
            screen.topBar?.let {
                it.addMenuIcon(R.drawable.ic_delete, { confirmDelete() })
            }
        }
    }
}
