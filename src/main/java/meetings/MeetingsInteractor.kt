package meetings

import app.component2.Component
import app.meeting3.MeetingManager
import io.reactivex.Observable
import model.EntityObject

/** The meetings of the signed-in user, as the screens that open or watch meetings see them. */
class MeetingsInteractor(private val manager: MeetingManager) {

    /** Emits the meeting with [meetingId] each time the meeting list changes and holds it. */
    fun onMeetingUpdated(meetingId: Int): Observable<EntityObject> = manager.getMeeting(meetingId)

    companion object {
        fun current(): MeetingsInteractor = MeetingsInteractor(MeetingManager.getInstance())

        /** Opens the meeting list, narrowed to the meetings with [userId] when given. */
        fun goToMeetingList(component: Component, userId: Int?) {
            MeetingManager.showMeetingList(component, userId)
        }

        /** Opens the new-meeting form, with [userId] as participant when given. */
        fun goToCreateMeeting(component: Component, userId: Int?) {
            MeetingManager.showCreateMeeting(component, userId)
        }
    }
}
