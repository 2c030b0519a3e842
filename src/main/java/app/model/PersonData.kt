package app.model

import com.google.gson.annotations.SerializedName

/** The details of a [Person]; [avatar] is the image URL, empty when there is none. */
class PersonData(
    @SerializedName("avatar") val avatar: String = ""
)
