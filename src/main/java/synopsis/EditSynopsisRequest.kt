package synopsis

import com.google.gson.annotations.SerializedName

/**
 * New title and description of the synopsis [id].
 */
class EditSynopsisRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String
)
