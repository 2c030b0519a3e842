package app.meeting

import component.EntityObject
import app.ticket.MeetingEvent
import n90.f_2
import z40.o_2

class Meeting(
    val eventId: Int,
    var name: String?,
    var info: String?,
    var category: String?,
    var place: EntityObject?,
    var participants: List<EntityObject>,
    var dateStart: f_2?,
    var dateEnd: f_2?,
){
    /**
     * Name, info, category, place and both dates may be null, but participants is always a list.
     */
    companion object MeetingFactory{
        /**
         * The entity keys must match the ones used here; the category is read from
         * "meetingCategory", not "category".
         */
        fun fromEvent(event: MeetingEvent):Meeting{
            val e = event.getEntity()

            return Meeting(
                eventId = e.getId(),
                name = e.getString("name"),
                info = e.getString("info"),
                category = e.getString("meetingCategory"),
                place = o_2.Z(e.getList("place")),
                participants = o_2.M0(e.getParticipants()),
                dateStart = e.getDateTime("dateStart"),
                dateEnd = e.getDateTime("dateEnd"),
            )
        }
    }
}
