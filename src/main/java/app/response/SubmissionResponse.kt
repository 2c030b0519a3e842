/*
 * Models an authenticated reply whose data holds submissions and users as raw JSON lists with the
 * related form object, each nullable when absent.
 */
package app.response

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class SubmissionResponse : AuthResponse() {

    @SerializedName("data")
    var data: SubmissionData? = null

    class SubmissionData {
        @SerializedName("submissions")
        var submissions: List<JsonObject>? = null

        @SerializedName("form")
        var form: JsonObject? = null

        @SerializedName("users")
        var users: List<JsonObject>? = null
    }
}
