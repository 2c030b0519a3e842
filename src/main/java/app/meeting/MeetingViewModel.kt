package app.meeting

import app.ticket.MeetingEvent
import model.EntityObject
import org.threeten.bp.LocalDateTime

/**
 * A meeting as the editor changes it. It is sent as a [Meeting]: the topic as its name, the comment
 * as its info and the theme id as its category.
 */
class MeetingViewModel(
    val eventId: Int,
    var title: String?,
    var comment: String,
    var themeId: String?,
    var place: EntityObject?,
    val participants: MutableList<EntityObject>,
    var dateStart: LocalDateTime?,
    var dateEnd: LocalDateTime?
) {

    fun toMeeting(): Meeting =
        Meeting(eventId, title, comment, themeId, place, participants.toList(), dateStart, dateEnd)

    companion object {
        /** The editable values of [event]; a blank category gives no theme. */
        fun from(event: MeetingEvent): MeetingViewModel {
            val meeting = Meeting.fromEvent(event)
            return MeetingViewModel(
                eventId = meeting.eventId,
                title = meeting.name,
                comment = meeting.info.orEmpty(),
                themeId = meeting.category?.takeIf { it.isNotBlank() },
                place = meeting.place,
                participants = meeting.participants.toMutableList(),
                dateStart = meeting.dateStart,
                dateEnd = meeting.dateEnd
            )
        }
    }
}
