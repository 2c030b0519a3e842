package app.content

import base.AuthResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer to a multipart asset upload: besides the error and token fields, the new asset's id.
 */
class AssetUploadResponse : AuthResponse() {

    @SerializedName("data")
    val data: Data = Data()

    class Data(
        @SerializedName("asset")
        val asset: Asset = Asset()
    )

    class Asset(
        @SerializedName("id")
        val id: Int = 0
    )
}
