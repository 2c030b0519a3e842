package app.myschedule

import app.component2.Component
import app.event.tags.EventPermissions
import app.meeting3.MeetingManager
import app.navigation.ActionFactory
import dsl.actionNext
import dsl.region
import dsl.screenComponent
import dsl.viewComponent
import eventcreation.EventTemplate
import model.ActionModel

/** Whether the user may create events: the same right as editing them. */
fun EventPermissions.canCreateEvents(): Boolean = canCreateOrEdit()

/** Opens the event workshop ("EVENT_WORKSHOP") on a new screen, filled from [template]. */
fun ActionFactory.createNewEventAction(template: EventTemplate): ActionModel =
    actionNext("screen") {
        screen = screenComponent {
            region("content") {
                viewComponent("EVENT_WORKSHOP") {
                    template.entity?.let { setEntity(it) }
                }
            }
        }
    }

/** Opens the meeting editor for a new meeting. */
fun MeetingManager.MeetingManagerFactory.openNewMeeting(component: Component) {
    showCreateMeeting(component)
}
