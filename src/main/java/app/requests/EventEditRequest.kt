package app.requests

import app.access.Operator
import app.event.EventViewModel
import app.events.filter.ChangeTracker.changedValue
import app.relations.SettingsRelationship
import app.ticket.MeetingEvent
import ly.c_2

internal class EventEditRequest(
    @c_2("name") private val name: String? = null,
    @c_2("info") private val info: String? = null,
    @c_2("format") private val format: String? = null,
    @c_2("isAllDayEvent") private val allDayEvent: Boolean? = null,
    @c_2("comment") private val comment: String? = null,
    @c_2("dateStart") private val dateStart: Long? = null,
    @c_2("dateEnd") private val dateEnd: Long? = null,
    @c_2("programId") private val programId: Int? = null,
    @c_2("access") private val access: List<MeetingEvent.Access> = emptyList(),
    @c_2("relationships") private val relationships: List<SettingsRelationship>? = null,
) {
    companion object {
        fun fromChanges(initial: EventViewModel, final: EventViewModel): EventEditRequest {
            // Access is always sent. When changedValue yields null for participants, the id list
            // is empty rather than omitted.
            val access = MeetingEvent.Access(
                Operator.VIEW.value,
                changedValue(initial, final) { it.participants }
                    ?.map { it.id }
                    ?: emptyList(),
                false
            )
            // name is always final.title, whether or not it changed. format is never set here, so
            // it stays null. The other fields take whatever changedValue returns.
            return EventEditRequest(
                name = final.title,
                info = changedValue(initial, final, EventViewModel::description),
                allDayEvent = changedValue(initial, final) { it.dates?.allDay },
                comment = changedValue(initial, final, EventViewModel::comment),
                dateStart = changedValue(initial, final) { it.dates?.start },
                dateEnd = changedValue(initial, final) { it.dates?.end },
                access = listOf(access),
                programId = changedValue(initial, final) { it.asset?.id },
                relationships = changedValue(initial, final, EventViewModel::computeRelationShips),
            )
        }
    }
}
