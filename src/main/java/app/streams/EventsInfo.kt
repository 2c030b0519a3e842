package app.streams

import com.google.gson.annotations.SerializedName

/**
 * The "content/streams/info" answer; an empty instance has no streams.
 */
class EventsInfo(
    @SerializedName("events")
    val events: List<Stream> = emptyList()
) {
    fun getStreams(): List<Stream> = events
}
