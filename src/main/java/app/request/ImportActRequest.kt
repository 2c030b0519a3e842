package app.request

import com.google.gson.annotations.SerializedName

/** Body of `act/import`, which makes an act from an outside link. */
class ImportActRequest(
    @SerializedName("url") val url: String,
    @SerializedName("user_agent") val userAgent: String
)
