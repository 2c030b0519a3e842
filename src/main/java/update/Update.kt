/*
 * Model of an update notice whose fields Gson maps by their SerializedName keys, with the Android
 * fields nested under "android"; each field defaults to 0 or an empty string.
 */
package update

import com.google.gson.annotations.SerializedName

data class Update(
    @SerializedName("android")
    val android: Android = Android()
) {
    data class Android(
        @SerializedName("targetProjectVersion")
        val targetProjectVersion: Int = 0,
        @SerializedName("link")
        val link: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("message")
        val message: String = "",
        @SerializedName("button")
        val button: String = ""
    )
}
