package app.model

import com.google.gson.annotations.SerializedName

/** One entry of the server's emoji list (`fire/emoji/list`). */
class Emoji(
    @SerializedName("machine_name") val machineName: String = "",
    @SerializedName("weight") val weight: Int = 0,
    @SerializedName("image_info") val imageInfo: ImageInfo = ImageInfo()
) {
    /** The emoji's display name; null when the server sends none. */
    @SerializedName("name")
    val name: String? = null

    /** The emoji's picture; [url] is empty when it has none. */
    class ImageInfo(
        @SerializedName("url") val url: String = ""
    )
}
