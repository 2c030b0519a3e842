/*
 * Wraps a file request under the "image" key for an avatar upload.
 */
package app.requests

import app.files.FileRequest
import com.google.gson.annotations.SerializedName

class UserAvatarRequest(
    @SerializedName("image")
    val image: FileRequest
)
