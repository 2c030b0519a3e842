package app.response

import base.AuthResponse
import com.google.gson.l_2
import ly.c_2

class SubmissionResponse : AuthResponse() {

    @c_2("data")
    var data: SubmissionData? = null

    /**
     * submissions, form and users all default to null, so null-check before use.
     */
    class SubmissionData {
        @c_2("submissions")
        var submissions: List<l_2>? = null

        @c_2("form")
        var form: l_2? = null

        @c_2("users")
        var users: List<l_2>? = null
    }
}
