/*
 * Gson reply for a file: "data" holds its id, name and URL; without "data" the defaults stay, an
 * id of 0 and null strings.
 */
package app.content

import base.AuthResponse
import com.google.gson.annotations.SerializedName

class FileResponse : AuthResponse() {

    @SerializedName("data")
    val data: FileInfo = FileInfo()

    class FileInfo(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("url")
        val url: String? = null
    )
}
