package app.response

import base.AuthResponse
import com.google.gson.l_2
import ly.c_2

/**
 * Keeps the "data" payload untyped, and callers must handle null.
 */
class JsonDataResponse : AuthResponse() {

    @c_2("data")
    var data: l_2? = null
}
