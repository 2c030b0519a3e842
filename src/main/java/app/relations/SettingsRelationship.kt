package app.relations

import com.google.gson.annotations.SerializedName

/** A link an edited entity gets to entities of one type, as the server takes it, e.g. type "place" and the place ids. */
data class SettingsRelationship(
    @SerializedName("type") val type: String,
    @SerializedName("ids") val ids: List<Int>
)
