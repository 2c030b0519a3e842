package synopsis

import com.google.gson.annotations.SerializedName

/**
 * A new user synopsis cut from a stream: [startTime] and [length] are in seconds, [uuid] is made by
 * the client.
 */
class CreateSynopsisRequest(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("streamId") val streamId: Int,
    @SerializedName("startTime") val startTime: Long,
    @SerializedName("length") val length: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String
)
