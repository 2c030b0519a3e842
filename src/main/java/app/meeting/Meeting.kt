/*
 * Holds one meeting's fields as a mutable value object. The companion factory fills it from the
 * entity inside a MeetingEvent, keeping the id, text fields, participants and the start and end
 * dates read with getDateTimeOrNull.
 */
package app.meeting

import model.EntityObject
import app.ticket.MeetingEvent
import org.threeten.bp.LocalDateTime

class Meeting(
    val eventId: Int,
    var name: String?,
    var info: String?,
    var category: String?,
    var place: EntityObject?,
    var participants: List<EntityObject>,
    var dateStart: LocalDateTime?,
    var dateEnd: LocalDateTime?,
){
    companion object MeetingFactory{
        fun fromEvent(event: MeetingEvent):Meeting{
            val e = event.getEntity()

            return Meeting(
                eventId = e.getId(),
                name = e.getString("name"),
                info = e.getString("info"),
                category = e.getString("meetingCategory"),
                place = e.getList("place").firstOrNull(),
                participants = e.getParticipants().toList(),
                dateStart = e.getDateTimeOrNull("dateStart"),
                dateEnd = e.getDateTimeOrNull("dateEnd"),
            )
        }
    }
}
