package app.model

import app.player.VideoSample
import com.google.gson.annotations.SerializedName

/**
 * A video to play: where it is hosted ([type]), its [url], and for Vimeo the URL of each quality
 * ([sources]).
 */
class Video(
    @SerializedName("url") var url: String = "",
    @SerializedName("type") var type: Type? = null,
    @SerializedName("sources") var sources: List<VideoSample>? = null
) {

    enum class Type {
        @SerializedName("video_wowza") VIDEO_WOWZA,
        @SerializedName("stream_wowza") STREAM_WOWZA,
        @SerializedName("video_vimeo") VIDEO_VIMEO,
        @SerializedName("video_youtube") VIDEO_YOUTUBE,
        @SerializedName("stream_youtube") STREAM_YOUTUBE,
        @SerializedName("google_disc") GOOGLE_DISC,
    }
}
