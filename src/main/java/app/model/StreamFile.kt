package app.model

import com.google.gson.annotations.SerializedName

/** The file behind a recorded stream (`fire/stream_file/{id}`): the address it plays from. */
class StreamFile(
    @SerializedName("file_url") val fileUrl: String = "",
)
