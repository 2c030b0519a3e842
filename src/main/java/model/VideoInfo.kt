package model

import com.google.gson.annotations.SerializedName
import emoji.Sample

/** The video of an act: where it is hosted ([type]) and its [url]. */
class VideoInfo(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("url") var url: String = "",
    @SerializedName("type") var type: Type? = null,
) {
    /** Emoji samples loaded for a Vimeo video. */
    var videoSamples: List<Sample> = emptyList()

    enum class Type {
        @SerializedName("video_wowza") VIDEO_WOWZA,
        @SerializedName("stream_wowza") STREAM_WOWZA,
        @SerializedName("video_vimeo") VIDEO_VIMEO,
        @SerializedName("video_youtube") VIDEO_YOUTUBE,
        @SerializedName("google_disc") GOOGLE_DISC,
    }
}
