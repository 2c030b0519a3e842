package app.response

import base.AuthResponse
import com.google.gson.l_2
import ly.c_2

class AgendaResponse : AuthResponse() {

    @c_2("data")
    var data: AgendaData? = null

    /**
     * Every list defaults to null rather than empty, so null-check each before iterating.
     */
    class AgendaData {
        @c_2("sessions")
        var sessions: List<l_2>? = null

        @c_2("meetings")
        var meetings: List<l_2>? = null

        @c_2("workshops")
        var workshops: List<l_2>? = null

        @c_2("sections")
        var sections: List<l_2>? = null
    }
}
