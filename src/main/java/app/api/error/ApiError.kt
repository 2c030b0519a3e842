/*
 * Holds an error payload read by Gson from the "message", "code" and optional "extra" JSON fields.
 */
package app.api.error

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ApiError(
    @field:SerializedName("message")
    val message: String = "",
    @field:SerializedName("code")
    val code: Int = 0,
    @field:SerializedName("extra")
    val extra: JsonObject? = null
)
