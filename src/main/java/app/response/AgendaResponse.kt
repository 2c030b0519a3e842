/*
 * Models an authenticated agenda reply whose data object holds four lists of raw JSON objects,
 * which callers parse themselves.
 */
package app.response

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AgendaResponse : AuthResponse() {

    @SerializedName("data")
    var data: AgendaData? = null

    /**
     * Any list missing from the payload stays null, not empty.
     */
    class AgendaData {
        @SerializedName("sessions")
        var sessions: List<JsonObject>? = null

        @SerializedName("meetings")
        var meetings: List<JsonObject>? = null

        @SerializedName("workshops")
        var workshops: List<JsonObject>? = null

        @SerializedName("sections")
        var sections: List<JsonObject>? = null
    }
}
