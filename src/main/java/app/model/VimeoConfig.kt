package app.model

import com.google.gson.annotations.SerializedName

/** Vimeo's player configuration of a video. */
class VimeoConfig(
    @SerializedName("request") val request: Request = Request()
) {
    /** The request part of the configuration, which holds the video's [files]. */
    class Request(
        @SerializedName("files") val files: VimeoVideoConfigFiles = VimeoVideoConfigFiles()
    )
}
