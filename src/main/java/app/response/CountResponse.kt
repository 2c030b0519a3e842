/*
 * Models an authenticated reply whose data object holds one total count.
 */
package app.response

import base.AuthResponse
import com.google.gson.annotations.SerializedName

class CountResponse : AuthResponse() {

    @SerializedName("data")
    var data: CountData? = null

    class CountData {
        @SerializedName("total")
        var total = 0
    }
}
