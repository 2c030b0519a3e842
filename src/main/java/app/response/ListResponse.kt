/*
 * Models an authenticated reply with a typed data list and a separate count field.
 */
package app.response

import base.AuthResponse
import com.google.gson.annotations.SerializedName

data class ListResponse<Model>(
    @SerializedName("data") val data: List<Model> = ArrayList(),
    @SerializedName("count") val count: Int = 0
): AuthResponse() {
    fun getItems() = data
}
