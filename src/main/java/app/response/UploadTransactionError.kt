/*
 * Describes one failed upload entry with a numeric code, an error message and a uuid.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class UploadTransactionError(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("error") val error: String = "",
    @SerializedName("uuid") val uuid: String = "",
)
