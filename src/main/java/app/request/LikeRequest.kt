/*
 * Gson body for liking a stream, stamped by default with the time the object is built.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class LikeRequest(
    @SerializedName("stream_id") private val streamId: Int,
    // Unix time in seconds
    @SerializedName("created") private val created: Long = System.currentTimeMillis() / 1000
)
