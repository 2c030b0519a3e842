package dto

import com.google.gson.annotations.SerializedName

/** One education entry of a user as the server sends and takes it. */
data class UserEducationDto(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("levelId") val levelId: Int? = null,
    @SerializedName("score") val score: Int? = null,
    @SerializedName("maxScore") val maxScore: Int? = null
)
