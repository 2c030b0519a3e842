package app.response

import base.AuthResponse
import com.google.gson.l_2
import ly.c_2

/**
 * polls and errors start as empty lists, so reading them needs no null check.
 */
class PollsResponse : AuthResponse() {

    @c_2("polls")
    val polls: MutableList<l_2> = ArrayList()

    @c_2("errors")
    val errors: MutableList<ErrorInfo> = ArrayList()

    class ErrorInfo {
        @c_2("id")
        var id = 0

        @c_2("error")
        var error: String? = null

        @c_2("code")
        var code = 0
    }
}
