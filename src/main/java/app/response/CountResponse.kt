package app.response

import base.AuthResponse
import ly.c_2

class CountResponse : AuthResponse() {

    @c_2("data")
    var data: CountData? = null

    /**
     * total defaults to 0, but data itself may be null.
     */
    class CountData {
        @c_2("total")
        var total = 0
    }
}
