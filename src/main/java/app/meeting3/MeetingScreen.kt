/*
 * Shows a meeting as a vertical stack of sections and rebuilds the whole stack each time the
 * meeting entity changes. createView makes the root LinearLayout, and bindView subscribes to
 * entity updates, wraps each one in a MeetingEvent and rebuilds on the main thread through bindTo.
 * Updates come from the base source merged with the meetings interactor's stream for this meeting.
 * If the current user is the author, an edit icon in the top bar forwards an "editMeeting" event,
 * which onEvent turns into a MEETING_CREATE action carrying this meeting's entity.
 */
package app.meeting3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import dsl.actionNext
import app.R
import app.core.UserSessionManager
import app.ticket.MeetingEvent
import block.InfoBlock
import block.TitledRow
import app.component2.Component
import features.FeatureFlags
import event.ViewEvent
import handler.EventHandler
import layout.LayoutWeight
import model.ComponentModel
import model.EntityObject
import participant.ParticipantEntry
import screen.BaseScreenComponent
import app.component.BaseSectionComponent
import section.CompositeSection
import section.ContentSection
import app.component.MeetingActionsSection
import app.component.ParticipantSectionComponent
import io.reactivex.Observable
import meetings.MeetingsInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class MeetingScreen(
    obj: ComponentModel<*, *>,
    parent: Component?
) : BaseScreenComponent(obj, parent) {

    private val eventHandler = EventHandler(this)
    /**
     * Set only in createView, so createView must run before any update reaches bindTo, or reading
     * it throws.
     */
    private lateinit var table: LinearLayout

    override fun createView(ctx: Context, group: ViewGroup?): View {
        table = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        }
        return table
    }

    private fun bindTo(event: MeetingEvent) {
        // Each update is a full rebuild; without clearing, every emission would append a second
        // copy of all sections.
        table.removeAllViews()
        // The event handler's view always sits first, above the sections, and is bound to the new
        // event's entity.
        table.addView(eventHandler.createView(activity, table).view)
        eventHandler.bind(event.entity)

        // The list order is the order in which the sections are attached to the table.
        var result = listOf<BaseSectionComponent>(
            createHeaderSection(),
            createStatusSection(),
            MeetingActionsSection(this),
            createDescriptionRow(),
            createParticipantsSection(event)
        )
        result.forEach { it.attachView(table) }
    }

    override fun bindView(v: View) {
        super.bindView(v)

        // Errors in the stream are logged with Timber, and observeOn is needed because bindTo
        // touches views.
        val s = onEntityUpdated()
            .map { MeetingEvent(entity) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::bindTo, Timber::e)

        addToLifecycle(s)

        // Finds the current user among the entity's child entities by id and reads its "status";
        // this is null if the user is not listed or the status string is unknown, and then no edit
        // button is added.
        val authorStatus = entity
            .getEntities()
            .find { it.id == UserSessionManager.current().getUserId() }
            ?.let { ParticipantStatus.statusOf(it) }

        // This check runs once per bindView, so later updates that change who the author is do not
        // add or remove the button.
        if (authorStatus == ParticipantStatus.AUTHOR) {
            rootComponent
                .getTopBar()
                ?.let {
                    it.addIconButton(
                        resource = R.drawable.ic_edit_new,
                        onClickHandler = {
                            forwardEvent(ViewEvent("editMeeting"))
                        }
                    )
                }
        }
    }

    /**
     * Changes reported by either the base source or the interactor for this meeting id reach
     * bindTo.
     */
    override fun createUpdateSource(skipInitialLocal: Boolean): Observable<EntityObject> {
        return super
            .createUpdateSource(skipInitialLocal)
            .mergeWith(MeetingsInteractor.current().onMeetingUpdated(entity.id))
    }

    /**
     * Every event goes to eventHandler first; "editMeeting" then stops here, while all other
     * events also go to the base class.
     */
    override fun onEvent(eventObject: ViewEvent) {
        eventHandler.handleEvent(eventObject)
        if (eventObject.name == "editMeeting") {
            // The block attaches this screen's entity, not the action's receiver, so the
            // MEETING_CREATE screen opens on the existing meeting.
            dispatchAction(actionNext("MEETING_CREATE") {
                componentModel?.attachEntity(this@MeetingScreen.entity)
            })
        } else {
            super.onEvent(eventObject)
        }
    }

    /**
     * A titled description row followed by an InfoBlock keyed "info".
     */
    private fun createDescriptionRow(): BaseSectionComponent {
        return ContentSection(
            this,
            row = TitledRow(
                this,
                LayoutWeight(),
                table.context.getString(R.string.component_meeting_entity_meeting_description),
            ),
            InfoBlock(this, "info")
        )
    }

    private fun createParticipantsSection(
        event: MeetingEvent
    ): BaseSectionComponent {

        // For statuses AUTHOR, ACCEPTED, INVITED and DECLINED, the presenting list gets the first
        // two, and invited and rejected get one each. An entry with any other status falls into
        // none of the three groups.
        val entry = event.participants
        val presentingParticipantsStatus = listOf(ParticipantEntry.Status.ACCEPTED, ParticipantEntry.Status.AUTHOR)
        val presentingEntries = entry.filter { presentingParticipantsStatus.contains(it.status) }
        val invitedEntries = entry.filter { it.status == ParticipantEntry.Status.INVITED }
        val rejectedEntries = entry.filter { it.status == ParticipantEntry.Status.DECLINED }
        // This is decided from the event's participant entries via isCurrentUser, independently of
        // the top-bar check in bindView.
        val currentUserIsAuthor: Boolean = event.participants.any { it.status == ParticipantEntry.Status.AUTHOR && it.isCurrentUser }
        // Non-authors get a single list of all participants when the flag is set
        val simpleUi = !currentUserIsAuthor && FeatureFlags.isEnabled("hideAuthorAndStatusOnMeeting")

        // The simple view shows every entry in one untitled list, without splitting by status.
        val participantSection = if (simpleUi) {
            listOf(
                ParticipantSectionComponent(
                    this,
                    includeCurrentUser = true,
                    entry.map { it.entity }
                )
            )
        } else {
            // Otherwise there are always three titled groups, each shown even when its list is
            // empty.
            listOf(
                ContentSection(
                    this,
                    row = TitledRow(
                        this,
                        LayoutWeight(),
                        getString(R.string.meeting_participants_accepted)
                    ),
                    ParticipantSectionComponent(
                        this,
                        includeCurrentUser = true,
                        presentingEntries.map { it.entity }
                    )
                ),
                ContentSection(
                    this,
                    row = TitledRow(
                        this,
                        LayoutWeight(),
                        getString(R.string.meeting_participants_invited)
                    ),
                    ParticipantSectionComponent(
                        this,
                        includeCurrentUser = true,
                        invitedEntries.map { it.entity }
                    )
                ),
                ContentSection(
                    this,
                    row = TitledRow(
                        this,
                        LayoutWeight(),
                        getString(R.string.meeting_participants_rejected)
                    ),
                    ParticipantSectionComponent(
                        this,
                        includeCurrentUser = true,
                        rejectedEntries.map { it.entity }
                    )
                )
            )
        }


        // Wrapping the groups keeps the participants as one section in bindTo's list.
        return CompositeSection(this, participantSection)
    }
}
