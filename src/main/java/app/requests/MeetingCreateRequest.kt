/*
 * Body for creating a meeting. Name, info, participant ids and start and end times are required,
 * while place and meeting category may be null.
 */
package app.requests

import com.google.gson.annotations.SerializedName

data class MeetingCreateRequest(
    @SerializedName("name") val name: String,
    @SerializedName("info") val info: String,
    @SerializedName("place") val place: Int?,
    @SerializedName("participants") val participants: List<Int>,
    @SerializedName("dateStart") val dateStart: Long,
    @SerializedName("dateEnd") val dateEnd: Long,
    @SerializedName("meetingCategory") val meetingCategory: String?,
)
