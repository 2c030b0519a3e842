package app.requests

import app.access.Operator
import app.core.UserSessionManager
import app.event.EventViewModel
import app.relations.SettingsRelationship
import app.ticket.MeetingEvent
import ly.c_2

internal class ScheduleEntryRequest(
    @c_2("name") private val name: String,
    @c_2("info") private val info: String?,
    @c_2("status") private val status: Int,
    @c_2("user") private val user: Int,
    @c_2("isAllDayEvent") private val allDayEvent: Boolean?,
    @c_2("comment") private val comment: String?,
    @c_2("format") private val format: String,
    @c_2("dateStart") private val dateStart: Long,
    @c_2("dateEnd") private val dateEnd: Long?,
    @c_2("programId") private val programId: Int?,
    @c_2("access") private val access: List<MeetingEvent.Access>,
    @c_2("relationships") private val relationships: List<SettingsRelationship>?,
) {
    companion object {
        fun fromViewModel(vm: EventViewModel): ScheduleEntryRequest {
            // Access grants VIEW only to the current participants' ids, with the flag fixed to
            // false.
            val access = MeetingEvent.Access(
                Operator.VIEW.value,
                vm.participants.map { it.id },
                false
            )

            // dates must be set before building the request; a null value throws
            // NullPointerException here.
            val dates = vm.dates!!

            // Status is always 1 and the user is the session user. A blank description or comment,
            // a false all-day flag and empty relationships are sent as null.
            return ScheduleEntryRequest(
                vm.title,
                vm.description.takeIf { !it.isBlank() },
                1,
                UserSessionManager.factory.session.userId,
                dates.allDay.takeIf { it },
                vm.comment.takeIf { !it.isBlank() },
                vm.eventType.value,
                dates.start,
                dates.end,
                vm.asset?.id,
                listOf(access),
                vm.computeRelationShips().takeIf { it.isNotEmpty() }
            )
        }
    }
}
