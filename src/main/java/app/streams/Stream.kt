package app.streams

import com.google.gson.annotations.SerializedName

/**
 * One stream of the "content/streams/info" answer. [status] is null for a value not listed in
 * [EventStatus].
 */
class Stream(
    @SerializedName("streamId")
    val streamId: Int = 0,
    @SerializedName("status")
    val status: EventStatus? = null,
    @SerializedName("isShowVideoStream")
    val isShowVideoStream: Boolean = false,
    @SerializedName("defaultMessage")
    val defaultMessage: String = ""
) {
    /** When the stream starts, in epoch milliseconds. */
    @SerializedName("startTime")
    val startTime: Long = 0

    /** The id of the user who runs the stream. */
    @SerializedName("userId")
    val userId: Int = 0

    val id: Int
        get() = streamId

    /** The title shown for the stream: its [defaultMessage]. */
    val title: String
        get() = defaultMessage

    enum class EventStatus {
        IN_PROGRESS,
        FINISHED,
        NOT_STARTED
    }

    companion object {
        /** A stand-in for "no stream": id 0, no status. */
        fun empty(): Stream = Stream()
    }
}
