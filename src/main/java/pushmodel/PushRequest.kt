package pushmodel

import com.google.gson.annotations.SerializedName

/** The body that creates or updates a push. */
data class PushRequest(
    val text: String,
    val date: Long?,
    @SerializedName("all_users") val allUsers: Boolean,
    @SerializedName("user_ids") val userIds: List<Int>,
    @SerializedName("role_ids") val roleIds: List<Int>,
    val emails: List<String>,
    val tokens: List<String>,
    @SerializedName("channel_id") val channelId: Int?
)
