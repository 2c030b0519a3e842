/*
 * Tells whether the signed-in user, matched by id among the meeting's participants, has the
 * ACCEPTED or AUTHOR status; if the user is not a participant, fromParticipant is given null.
 */
package app.meeting2

import app.core.UserSessionManager
import app.meeting3.ParticipantStatus
import model.EntityObject

object AcceptedOrAuthorChecker {
	fun isAcceptedOrAuthor(meeting: EntityObject): Boolean {
		val author = meeting.participants.find { it.id == UserSessionManager.get().id }
		return ParticipantStatus.fromParticipant(author)
				.let { status -> status == ParticipantStatus.ACCEPTED || status == ParticipantStatus.AUTHOR }
	}
}
