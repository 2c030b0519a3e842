/*
 * Carries a channel's name for Gson under the key "name".
 */
package app.channel

import com.google.gson.annotations.SerializedName

class ChannelRequest(
    @SerializedName("name")
    val name: String?
)
