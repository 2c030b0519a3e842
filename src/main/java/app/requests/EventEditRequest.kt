/*
 * Builds the body of an event edit from two snapshots of the same event view model, taken before
 * and after editing. fromChanges feeds most fields through changedValue with one selector each, so
 * a field may be left null. The title, by contrast, is copied from the final model as it stands.
 * Gson serializes the private fields under the annotated names.
 */
package app.requests

import access.Operator
import app.event.EventViewModel
import app.events.filter.ChangeTracker.changedValue
import app.relations.SettingsRelationship
import app.ticket.MeetingEvent
import com.google.gson.annotations.SerializedName

class EventEditRequest(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("info") private val info: String? = null,
    @SerializedName("format") private val format: String? = null,
    @SerializedName("isAllDayEvent") private val allDayEvent: Boolean? = null,
    @SerializedName("comment") private val comment: String? = null,
    @SerializedName("dateStart") private val dateStart: Long? = null,
    @SerializedName("dateEnd") private val dateEnd: Long? = null,
    @SerializedName("programId") private val programId: Int? = null,
    @SerializedName("access") private val access: List<MeetingEvent.Access> = emptyList(),
    @SerializedName("relationships") private val relationships: List<SettingsRelationship>? = null,
) {
    companion object {
        fun fromChanges(initial: EventViewModel, final: EventViewModel): EventEditRequest {
            // Access is always sent as a single VIEW entry. If changedValue yields null for
            // participants, its id list is empty rather than null.
            val access = MeetingEvent.Access(
                Operator.VIEW.value,
                changedValue(initial, final) { it.participants }
                    ?.map { it.id }
                    ?: emptyList(),
                false
            )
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
