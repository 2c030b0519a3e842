/*
 * Wraps a participant status, serialized under "status", for a meeting.
 */
package app.requests

import app.meeting3.ParticipantStatus
import com.google.gson.annotations.SerializedName

data class MeetingChangeStatusRequest(
    @SerializedName("status") val status: ParticipantStatus
)
