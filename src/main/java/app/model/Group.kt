package app.model

import com.google.gson.annotations.SerializedName

/** A user group as the server lists it on a user. */
data class Group(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null
)
