package app.requests

import ly.c_2

/**
 * place and meetingCategory may be null; the dates are not checked for order here.
 */
data class MeetingCreateRequest(
    @c_2("name") val name: String,
    @c_2("info") val info: String,
    @c_2("place") val place: Int?,
    @c_2("participants") val participants: List<Int>,
    @c_2("dateStart") val dateStart: Long,
    @c_2("dateEnd") val dateEnd: Long,
    @c_2("meetingCategory") val meetingCategory: String?,
)
