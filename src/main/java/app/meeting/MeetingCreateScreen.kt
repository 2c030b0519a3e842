/*
 * Builds the meeting create or edit screen from the screen component's event. It finds the current
 * user's participant entry, and titles the screen as an edit and shows the topbar only when that
 * entry has AUTHOR status and the event name is not blank. The content region then gets a
 * MEETING_CREATE view component with the same event.
 */
package app.meeting

import app.R
import screen.layout.ScreenComponentBase
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent
import app.meeting3.ParticipantStatus
import app.core.UserSessionManager
import dsl.region
import dsl.screenComponent
import dsl.showRegion
import dsl.viewComponent

class MeetingCreateScreen(
    obj: ScreenComponent,
    screen: ScreenActivity
) : ScreenComponentBase(obj, screen) {
    override fun isEnabled(): Boolean {
        return false
    }

    init {
        screenComponent {
            val event = getEvent()
            // the current user's participant entry decides between the edit and the create title
            val author = event.getParticipants().find {
                it.getId() == UserSessionManager.factory.getInstance().getUserId()
            }
            // A user with no participant entry, or one with another status, gets the create title.
            if (
                ParticipantStatus.statusOf(author) === ParticipantStatus.AUTHOR
                && !event.getName().isBlank()
            ) {
                setProperty("name", screen.getString(R.string.component_meeting_edit_title))
                // Only the edit branch shows the topbar region; the create branch does not change
                // it.
                showRegion("topbar")
            } else {
                setProperty("name", screen.getString(R.string.component_meeting_create_title))
            }
            region("content") {
                viewComponent("MEETING_CREATE") {
                    setEvent(event)
                    // USER_ID is copied to the view component only when the screen component has
                    // it, so an absent property is never forwarded.
                    if (
                        obj.hasProperty("USER_ID")
                    )
                        setProperty(
                            "USER_ID",
                            obj.getProperty("USER_ID")
                        )
                }
            }
        }

    }
}
