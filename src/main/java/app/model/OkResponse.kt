package app.model

import com.google.gson.annotations.SerializedName

/** A server answer that carries only its status, "ok" on success. */
class OkResponse {
    @SerializedName("status")
    var status: String? = null
}
