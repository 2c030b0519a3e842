package model

import com.google.gson.annotations.SerializedName

/** An act as the act screen loads it: its talk counters and the video to play. */
class ActInfo(
    @SerializedName("details") val details: Details = Details(),
    @SerializedName("video") val videoInfo: VideoInfo? = null,
) {
    class Details(
        @SerializedName("talk") val talk: Talk = Talk(),
    )

    /** Counters the screen raises as the viewer adds fires and comments. */
    class Talk(
        @SerializedName("fires_count") var firesCount: Int = 0,
        @SerializedName("fire_authors_count") var fireAuthorsCount: Int = 0,
    )
}
