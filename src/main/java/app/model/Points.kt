package app.model

import com.google.gson.annotations.SerializedName

/** A user's points of one type, as the server lists them on a user. */
data class Points(
    @SerializedName("type") val type: String? = null,
    @SerializedName("amount") val amount: Int = 0
)
