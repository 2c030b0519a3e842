package app.model

import com.google.gson.annotations.SerializedName

/** The timing part of an active broadcast. */
class BroadcastInfo(
    @SerializedName("time") val time: Long = 0L
)
