/*
 * Models an authenticated reply that lists polls as raw JSON objects beside per-item errors, each
 * with an id, a message and a numeric code.
 */
package app.response

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class PollsResponse : AuthResponse() {

    @SerializedName("polls")
    val polls: MutableList<JsonObject> = ArrayList()

    @SerializedName("errors")
    val errors: MutableList<ErrorInfo> = ArrayList()

    class ErrorInfo {
        @SerializedName("id")
        var id = 0

        @SerializedName("error")
        var error: String? = null

        @SerializedName("code")
        var code = 0
    }
}
