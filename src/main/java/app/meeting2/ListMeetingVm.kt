/*
 * Holds the display values for one meeting row, all computed once by create from the entity and
 * its list item and kept in read-only properties. The author, the timer strings, the names,
 * expiry, favourite state, tags, place and time are all read at that point. The hand-written
 * equals and hashCode cover every property, so two models are equal exactly when a row would show
 * the same values.
 */
package app.meeting2

import features.FeatureFlags
import app.core.UserSessionManager
import app.calendar4.EventDelegate
import app.events.items.EventTagBinder
import app.meeting3.ParticipantStatus
import model.EntityObject

class ListMeetingVm(
		val meetingAuthor: EntityObject?,
		val iAmAuthor: Boolean,
		val programId: Int?,
		val showTimer: Boolean,
		val timeLeft: String?,
		val timeBefore: String?,
		val name: String?,
		val comment: String?,
		val isExpired: Boolean,
		val isFavorite: Boolean,
		val isFavoriteEnabled: Boolean,
		val tags: EventTagBinder.TagGroups,
		val placeName: String,
		val eventTime: String
) {
	companion object {
		fun create(e: EntityObject, parent: MeetingItem): ListMeetingVm {
			val activity = parent.activity
			// When this flag is off, timeLeft and timeBefore stay null and the delegate's timer
			// methods are never called.
			val isTimerEnabled = FeatureFlags.isEnabled("showTimerOnEventCell")
			val eW = EventDelegate(parent, e)
			// The author is the first participant whose resolved status is AUTHOR. If there is
			// none, author is null, which also makes iAmAuthor false and hides both author-related
			// views in the row.
			val author = e.participants.find {
				ParticipantStatus.fromParticipant(it) === ParticipantStatus.AUTHOR
			}
			// This is true only when an author exists and its id equals the signed-in user's id.
			// When the author is someone else, takeIf yields null and the comparison gives false.
			val iAmAuthor = author
					?.takeIf { it.id == UserSessionManager.get().id } != null
			// Because of the expression below, isFavoriteEnabled is false only for a user who is
			// not the author while this flag is enabled.
			val canChangeMeetingStatus = FeatureFlags.isEnabled("cantChangeMeetingStatus")
			// isFavorite reflects the signed-in user's own status, ACCEPTED or AUTHOR, and not the
			// author entry found above.
			return ListMeetingVm(
					meetingAuthor = author,
					iAmAuthor = iAmAuthor,
					programId = e.programId,
					showTimer = isTimerEnabled,
					isFavoriteEnabled = iAmAuthor || !canChangeMeetingStatus,
					timeLeft = if (isTimerEnabled) eW.timeLeft(activity) else null,
					timeBefore = if (isTimerEnabled) eW.timeBefore(activity) else null,
					name = e.stringValue("name"),
					comment = e.stringValue("comment"),
					isExpired = eW.isExpired(),
					isFavorite = AcceptedOrAuthorChecker.isAcceptedOrAuthor(e),
					tags = EventTagBinder.tagsFor(e),
					placeName = EventDelegate.placeName(e),
					eventTime = eW.eventTime(activity)
			)
		}
	}

	/**
	 * Compares all fourteen constructor properties. MeetingItem equality depends on this, so any
	 * property added to the constructor must also be added here and in hashCode to keep the two
	 * consistent.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ListMeetingVm) return false

		if (meetingAuthor != other.meetingAuthor) return false
		if (iAmAuthor != other.iAmAuthor) return false
		if (programId != other.programId) return false
		if (showTimer != other.showTimer) return false
		if (timeLeft != other.timeLeft) return false
		if (timeBefore != other.timeBefore) return false
		if (name != other.name) return false
		if (comment != other.comment) return false
		if (isExpired != other.isExpired) return false
		if (isFavorite != other.isFavorite) return false
		if (isFavoriteEnabled != other.isFavoriteEnabled) return false
		if (tags != other.tags) return false
		if (placeName != other.placeName) return false
		if (eventTime != other.eventTime) return false

		return true
	}

	/**
	 * Folds the same fields as equals with a multiplier of 31, counting null as 0 and booleans as
	 * 1 or 0. For example, with author null and iAmAuthor true, the result is 0 and then 31*0+1 =
	 * 1 after the second step.
	 */
	override fun hashCode(): Int {
		var result = meetingAuthor?.hashCode() ?: 0
		result = 31 * result + (if (iAmAuthor) 1 else 0)
		result = 31 * result + (programId?.hashCode() ?: 0)
		result = 31 * result + (if (showTimer) 1 else 0)
		result = 31 * result + (timeLeft?.hashCode() ?: 0)
		result = 31 * result + (timeBefore?.hashCode() ?: 0)
		result = 31 * result + (name?.hashCode() ?: 0)
		result = 31 * result + (comment?.hashCode() ?: 0)
		result = 31 * result + (if (isExpired) 1 else 0)
		result = 31 * result + (if (isFavorite) 1 else 0)
		result = 31 * result + (if (isFavoriteEnabled) 1 else 0)
		result = 31 * result + tags.hashCode()
		result = 31 * result + placeName.hashCode()
		result = 31 * result + eventTime.hashCode()
		return result
	}

	override fun toString(): String {
		return "ListMeetingVm(meetingAuthor=$meetingAuthor, iAmAuthor=$iAmAuthor, programId=$programId, showTimer=$showTimer, timeLeft=$timeLeft, timeBefore=$timeBefore, name=$name, comment=$comment, isExpired=$isExpired, isFavorite=$isFavorite, isFavoriteEnabled=$isFavoriteEnabled, tags=$tags, placeName=$placeName, eventTime=$eventTime)"
	}
}
