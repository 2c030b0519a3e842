package app.requests

import app.meeting3.ParticipantStatus
import ly.c_2

/**
 * The body holds only the new participant status.
 */
data class MeetingChangeStatusRequest(
    @c_2("status") val status: ParticipantStatus
)
