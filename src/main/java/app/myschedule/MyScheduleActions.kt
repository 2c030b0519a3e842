/*
 * Builds the plus button for the My schedule page from up to two actions, new event and new
 * meeting, each included only when its permission or feature checks pass. The action list is
 * computed once when the button is created, so later permission changes show only on a new button.
 * Tapping runs a lone action directly and otherwise opens a bottom sheet listing all actions.
 */
package app.myschedule

import app.R
import app.component2.Component
import app.event.tags.EventPermissions
import app.events.showFromFragment
import app.meeting3.MeetingManager
import app.navigation.ActionFactory
import bottomsheet.BottomSheet
import bottomsheet.BottomSheetAction
import eventcreation.EventTemplate
import meetings.MeetingsUtil
import app.options.FloatingOption

/**
 * Behaviour when tapping on a menu icon in 'My schedule' page.
 */
class MyScheduleActions(private val context: Component) {

    private fun buildMenuItems(): List<BottomSheetAction> {
        val eventCreation = if (EventPermissions.canCreateEvents()) {
            BottomSheetAction(
                title = R.string.component_my_schedule_new_event,
                onClick = {
                    ActionFactory.createNewEventAction(EventTemplate.create())
                        .showFromFragment(context)
                }
            )
        } else null

        // Both checks must pass: meetings must be enabled and the user authorized for them.
        val meetingCreation = if (MeetingsUtil.isMeetingsEnabled() && MeetingManager.instance.isAuthorized()) {
            BottomSheetAction(
                title = R.string.component_my_schedule_new_meeting,
                onClick = {
                    MeetingManager.openNewMeeting(context)
                }
            )
        } else null

        // Actions whose checks failed are null here and are dropped, so the list holds zero, one
        // or two actions.
        return listOfNotNull(eventCreation, meetingCreation)
    }

    private fun showActions(actions: List<BottomSheetAction>) {
        // With exactly one action the sheet is skipped and its onClick is invoked directly,
        // passing the action itself; an empty list does nothing.
        if (actions.size == 1) {
            actions.first().onClick(actions.first())
        } else if (actions.isNotEmpty()) {
            showBottomSheet(actions)
        }
    }

    private fun showBottomSheet(actions: List<BottomSheetAction>) {
        BottomSheet.builder()
            .setActions(actions)
            .build()
            .show(context.activity.supportFragmentManager, null)
    }

    fun createMenuButton(): FloatingOption? {
        val menuItems = buildMenuItems()
        // Returns null when no action is allowed, so no button is shown at all.
        return if (menuItems.isNotEmpty()) {
            FloatingOption.create(R.drawable.ic_plus) { showActions(menuItems) }
        } else null
    }
}
