/*
 * Wraps a user-info JSON object under the "data" key.
 */
package app.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class UpdateUserInfoRequest(
    @SerializedName("data")
    val data: JsonObject
)
