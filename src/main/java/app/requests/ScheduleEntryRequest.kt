/*
 * Builds the body for a new schedule entry from an event view model. It fills the author from the
 * current user session and turns blank or empty optional values into null, which Gson leaves out
 * of the JSON by default.
 */
package app.requests

import access.Operator
import app.core.UserSessionManager
import app.event.EventViewModel
import app.relations.SettingsRelationship
import app.ticket.MeetingEvent
import com.google.gson.annotations.SerializedName

class ScheduleEntryRequest(
    @SerializedName("name") private val name: String,
    @SerializedName("info") private val info: String?,
    @SerializedName("status") private val status: Int,
    @SerializedName("user") private val user: Int,
    @SerializedName("isAllDayEvent") private val allDayEvent: Boolean?,
    @SerializedName("comment") private val comment: String?,
    @SerializedName("format") private val format: String,
    @SerializedName("dateStart") private val dateStart: Long,
    @SerializedName("dateEnd") private val dateEnd: Long?,
    @SerializedName("programId") private val programId: Int?,
    @SerializedName("access") private val access: List<MeetingEvent.Access>,
    @SerializedName("relationships") private val relationships: List<SettingsRelationship>?,
) {
    companion object {
        fun fromViewModel(vm: EventViewModel): ScheduleEntryRequest {
            val access = MeetingEvent.Access(
                Operator.VIEW.value,
                vm.participants.map { it.id },
                false
            )

            // Requires dates to be set, since a null value throws NullPointerException here before
            // any request is built.
            val dates = vm.dates!!

            return ScheduleEntryRequest(
                vm.title,
                vm.description.takeIf { !it.isBlank() },
                1,
                UserSessionManager.getInstance().getUserId(),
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
