package model

import com.google.gson.annotations.SerializedName

/** A label of the firegram: its [time] in seconds from the act start and the emoji [name]. */
class FiregramLabel(
    @SerializedName("time") val time: Long = 0,
    @SerializedName("name") val name: String? = null,
)
