/*
 * Gson body for creating a discussion channel. Each field defaults to empty, so omitted arguments
 * still serialize.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class CreateDiscussionChannelRequest(
    @SerializedName("title") private val title: String = "",
    @SerializedName("description") private val description: String = "",
    @SerializedName("participants") private val participants: List<Int> = emptyList()
)
