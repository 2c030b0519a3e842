package app.response

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class MeetingResponse : AuthResponse() {

    /** The created or edited meeting entity. */
    @SerializedName("data")
    val data: JsonObject? = null
}
