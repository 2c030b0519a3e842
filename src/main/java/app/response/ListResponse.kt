package app.response

import base.AuthResponse
import ly.c_2

data class ListResponse<Model>(
    @c_2("data") val data: List<Model> = ArrayList(),
    @c_2("count") val count: Int = 0
): AuthResponse() {
    /**
     * Returns data as is; count is a separate field, not data.size.
     */
    fun getItems() = data
}
