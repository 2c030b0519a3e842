/*
 * Wraps an authenticated reply whose data field is kept as an untyped JSON object.
 */
package app.response

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class JsonDataResponse : AuthResponse() {

    @SerializedName("data")
    var data: JsonObject? = null
}
