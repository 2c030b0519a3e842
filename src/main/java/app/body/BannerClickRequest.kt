/*
 * The request body that carries the id of a clicked banner, serialized by Gson.
 */
package app.body

import com.google.gson.annotations.SerializedName

class BannerClickRequest(
    @SerializedName("id")
    val id: Int
)
