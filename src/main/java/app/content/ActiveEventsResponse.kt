package app.content

import base.AuthResponse
import com.google.gson.annotations.SerializedName

/**
 * A [nextEventId] of zero or less means there is no next event.
 */
class ActiveEventsResponse : AuthResponse() {

    @SerializedName("nextEventId")
    val nextEventId: Int = 0

    @SerializedName("events")
    val events: List<Int>? = null
}
