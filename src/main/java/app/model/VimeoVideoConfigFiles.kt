package app.model

import com.google.gson.annotations.SerializedName

/** The playable files of a Vimeo video: its progressive (single-file) renditions. */
class VimeoVideoConfigFiles(
    @SerializedName("progressive") val progressive: List<Progressive> = emptyList()
) {
    /** One rendition: its address and quality label (e.g. "720p"). */
    class Progressive(
        @SerializedName("url") val url: String = "",
        @SerializedName("quality") val quality: String? = null
    )
}
