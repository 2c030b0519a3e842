package app.ticket

import com.google.gson.annotations.SerializedName

/** A loyalty programme the user takes part in; its [id] goes into shared links. */
data class LoyaltyInfo(
    @SerializedName("id") val id: String
)
