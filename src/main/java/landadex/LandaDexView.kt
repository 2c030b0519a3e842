/*
 * Builds an editing screen for a workshop event as a component of the app's component framework.
 * bindView wraps the model's entity in an Event, fetches it again from the server when it is in
 * edit mode, and on the main thread passes it to bindEvent. bindEvent stores the event, creates
 * two view models and the buttons from it, and attaches seven sections to the inner content
 * layout. Each section's callback goes through applyChange, which mutates workshopVm and then
 * refreshes the buttons, so bindEvent must have run before any edit arrives.
 */
package landadex

import app.roleaccess.RoleAccessPickerPresenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import api.CampuzApiManager
import app.R
import timber.log.Timber
import programs.Program
import buttons.EventButtons
import com.google.android.material.button.MaterialButton
import app.component2.BaseComponent
import app.component2.Component
import events.DescriptionFormat
import events.Event
import input.TextInputField
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentConfig
import model.ComponentModel
import model.EntityObject
import org.threeten.bp.ZoneOffset
import place.PlaceItem
import placepicker.PlacePicker
import app.jalmenex.JalmeNexPresenter
import query.ParamsBuilder
import roles.SettingsRole
import app.component.BaseSectionComponent
import section.ComponentSection
import section.ScheduleSection
import section.TitledSection
import sectionstyle.Styles
import settings.SettingsManager
import style.SpacingStyle
import style.TextStyle
import text.TextSection
import app.feed.items.UserItem
import users.UserPicker
import utils.EventUtils
import app.event.EventViewModel
import wrapper.CampuzNgWrapper

class LandaDexView(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    companion object {
        fun newEvent() = createEvent(null)

        fun newEventFor(event: EntityObject) = createEvent(event)

        /**
         * The config is always typed "EVENT_WORKSHOP"; a null entity leaves the entity unset,
         * which is how newEvent asks for a blank workshop.
         */
        fun createEvent(event: EntityObject?): ComponentConfig {
            val config = ComponentConfig()
            config.setType("EVENT_WORKSHOP")
            if (event != null) {
                config.setEntity(event)
            }
            return config
        }
    }

    /**
     * Built from the same event as workshopVm by a separate call; it receives no edits and is read
     * only for the description format in the title section.
     */
    lateinit var initialWorkShopEvent: EventViewModel
    lateinit var workshopVm: EventViewModel
    lateinit var buttons: EventButtons
    /**
     * buildTitleSection reads event.id, so this must be assigned before the sections are built.
     */
    private lateinit var event: Event

    private fun bindEvent(event: Event) {
        this.event = event

        // The view models and buttons are created first because every section builder below reads
        // workshopVm or initialWorkShopEvent.
        initialWorkShopEvent = EventViewModel.from(event)
        workshopVm = EventViewModel.from(event)
        buttons = EventButtons.create(this, event)

        val activity = getActivity()
        // Sections are built and attached in this list order, which fixes their order under
        // inner_content.
        listOf(
            buildTitleSection(activity),
            buildScheduleSection(activity),
            buildProgramSection(activity),
            buildPlaceSection(activity),
            buildUsersSection(activity),
            buildCommentSection(activity),
            buildRolesSection(activity)
        ).forEach {
            // root is dereferenced with !!, so this throws if bindEvent runs before the
            // component's view has been bound.
            it.attachView(root!!.findViewById<LinearLayout>(R.id.inner_content))
        }

        // Both buttons are looked up inside the R.id.buttons container and handed to EventButtons
        // together.
        buttons.bind(
            root!!.findViewById<View>(R.id.buttons).findViewById<MaterialButton>(R.id.negative_button),
            root!!.findViewById<View>(R.id.buttons).findViewById<MaterialButton>(R.id.positive_button)
        )
    }

    /**
     * The comment field allows at most 255 characters, and each change is stored trimmed.
     */
    private fun buildCommentSection(context: Context): BaseSectionComponent = ComponentSection(
        this,
        listOf(
            TextInputField(
                this,
                workshopVm.comment(),
                hint = context.getString(R.string.comment),
                maxLength = 255,
                onTextChanged = { text -> applyComment(text) })
        ), Styles.standard()
    )

    /**
     * ScheduleSection.create can return null; in that case a read-only text explaining the date
     * cannot be edited replaces the editor.
     */
    private fun buildScheduleSection(context: Context): BaseSectionComponent = buildCard(
        title = context.getString(R.string.component_event_workshop_schedule_title),
        content = ScheduleSection.create(
            this,
            workshopVm,
            object : ScheduleSection.OnScheduleChangedListener {
                override fun onScheduleChanged(schedule: ScheduleSection.Schedule) {
                    applySchedule(schedule)
                }
            })
            ?: TextSection(this, TextStyle(), context.getString(R.string.unable_to_edit_date_event_workshop))
    )

    private fun buildPlaceSection(context: Context) = buildCard(
        context.getString(R.string.component_event_workshop_place_title),
        PlacePicker(this, workshopVm.places(), null, false) { places -> applyPlaces(places) }
    )

    private fun buildProgramSection(context: Context) = buildCard(
        context.getString(R.string.component_event_workshop_program_title),
        JalmeNexPresenter(
            this,
            workshopVm.program(),
            ParamsBuilder().withKey("program").map { obj -> Program(obj) },
            onProgramSelectListener = { program: Program -> applyProgram(program) }
        )
    )

    private fun buildRolesSection(context: Context) = buildCard(
        context.getString(R.string.component_event_workshop_access_title),
        RoleAccessPickerPresenter(this, workshopVm.roles(), SettingsManager.current().roles) { roles -> applyRoles(roles) }
    )

    private fun buildTitleSection(context: Context): BaseSectionComponent {
        // The warning appears only when both checks hold; for example, a positive count with a
        // plain-text description gives no warning and a single-line description field.
        val hasPositiveCount = EventUtils.isPositiveCount(event.id)
        val isPlainText = initialWorkShopEvent.descriptionFormat() == DescriptionFormat.PLAIN_TEXT
        val warningText = context.getString(R.string.event_not_editable_format_warning)
        // Only descriptions that are not plain text get the format warning
        val isNotEditable = hasPositiveCount && !isPlainText
        // With no warning, listOfNotNull drops the null entry, so the section holds only the two
        // input fields.
        val warning = if (isNotEditable) TextSection(this, TextStyle(), warningText) else null

        return ComponentSection(
            this,
            listOfNotNull(
                TextInputField(
                    this,
                    workshopVm.title(),
                    hint = context.getString(R.string.component_event_workshop_general_name_hint),
                    maxLength = 255,
                    onTextChanged = { text -> applyTitle(text) }),
                TextInputField(
                    this,
                    workshopVm.description(),
                    hint = context.getString(R.string.component_event_workshop_general_description_hint),
                    singleLine = isPlainText,
                    onTextChanged = { text -> applyDescription(text) }),
                warning
            ),
            Styles.standard()
        )
    }

    private fun buildUsersSection(context: Context) = buildCard(
        context.getString(R.string.component_meeting_create_title_choose_users),
        UserPicker.create(this, workshopVm, onUsersChanged = { users -> applyUsers(users) })
    )

    /**
     * All edits pass through here so the buttons are refreshed after every change and can reflect
     * the current state of workshopVm.
     */
    private fun applyChange(change: (EventViewModel) -> Unit) {
        change(workshopVm)
        buttons.refresh()
    }

    /**
     * Comment, description and title are stored trimmed, so "  Lab  " is saved as "Lab".
     */
    private fun applyComment(comment: CharSequence) = applyChange { vm -> vm.setComment(comment.toString().trim()) }

    private fun applyDescription(description: CharSequence) = applyChange { vm -> vm.setDescription(description.toString().trim()) }

    private fun applyTitle(title: CharSequence) = applyChange { vm -> vm.setTitle(title.toString().trim()) }

    private fun applyPlaces(places: List<PlaceItem>) = applyChange { vm -> vm.setPlaces(places) }

    private fun applyProgram(program: Program) = applyChange { vm -> vm.setProgram(program) }

    private fun applyRoles(roles: List<SettingsRole>) = applyChange { vm -> vm.setRoles(roles) }

    /**
     * The offset is parsed from the settings string on every change; ZoneOffset.of throws
     * DateTimeException for a string it cannot parse.
     */
    private fun applySchedule(schedule: ScheduleSection.Schedule) = applyChange { vm ->
        val timeZone = ZoneOffset.of(SettingsManager.current().timeZone2)
        // Start is passed through unchanged, while end and until are converted to epoch seconds
        // with that offset; if vm.schedule() is null, none of the three is set.
        vm.schedule()?.setStart(schedule.start())
        vm.schedule()?.setEnd(schedule.end().toEpochSecond(timeZone))
        // A null until stays null through the safe call, so it clears the value rather than
        // converting it.
        vm.schedule()?.setUntil(schedule.until()?.toEpochSecond(timeZone))
    }

    private fun applyUsers(users: List<UserItem>) = applyChange { vm -> vm.setUsers(users) }

    /**
     * A failed fetch is logged and reported, and bindEvent is not called, so no sections are
     * attached.
     */
    private fun showFetchError(error: Throwable) {
        Timber.e(error)
        report(error)
    }

    /**
     * Wraps content with its title text shown in SpacingStyle; used for every section except title
     * and comment.
     */
    private fun buildCard(title: String, content: BaseSectionComponent): TitledSection {
        return TitledSection(
            this,
            TextSection(this, SpacingStyle(), title),
            content
        )
    }

    /**
     * Inflates with attachToRoot false, leaving the caller to add the view to parent.
     */
    override fun createView(ctx: Context, parent: ViewGroup?): View = LayoutInflater.from(ctx).inflate(
        R.layout.component_event_workshop,
        parent,
        false
    )

    override fun bindView(v: View) {
        super.bindView(v)

        // The entity stored in the component model is the starting point whether or not a fetch
        // follows.
        val event = Event(componentObject.getEntity())
        val eventId = event.id
        // An event in edit mode is fetched again from the server
        val eventSource = if (EventUtils.isInEditMode(event)) {
            CampuzApiManager.current()
                .getEvent(eventId)
                .map { CampuzNgWrapper.current().parseEntityOutside("event", it) }
                .map { apiEvent -> EntityObject(apiEvent) }
                .map { entity -> Event(entity) }
        } else {
            // Outside edit mode the local event is used directly, without a network call.
            Single.just(event)
        }

        // Results are delivered on the main thread because bindEvent inflates and attaches views;
        // errors go to showFetchError.
        val subscription = eventSource
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ev -> bindEvent(ev) }, { error -> showFetchError(error) })

        // The subscription is registered with the component's lifecycle through addToLifecycle.
        addToLifecycle(subscription)
    }
}
