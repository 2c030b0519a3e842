package app.content

import base.AuthResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer to creating an asset: besides the error and token fields, the new asset's id.
 */
class AssetResponse : AuthResponse() {

    @SerializedName("data")
    val data: Data = Data()

    class Data(
        @SerializedName("id")
        val id: Int = 0
    )
}
