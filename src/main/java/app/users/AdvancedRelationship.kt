package app.users

import com.google.gson.annotations.SerializedName

/** A user's link to entities of one type, as the server lists it on a user. */
data class AdvancedRelationship(
    @SerializedName("type") val type: String = "",
    @SerializedName("ids") val ids: List<Int> = emptyList()
)
