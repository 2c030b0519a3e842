/*
 * Models an authenticated reply whose data object holds a typed page of items and a total count.
 */
package app.response

import base.AuthResponse
import com.google.gson.annotations.SerializedName

data class ListDataResponse<Model>(
    @SerializedName("data") var data: ListData<Model>
): AuthResponse() {
    data class ListData<Model>(
        @SerializedName("list") val list: List<Model> = ArrayList(),
        @SerializedName("total") val total: Int = 0
    )
}
