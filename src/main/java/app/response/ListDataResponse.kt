package app.response

import base.AuthResponse
import ly.c_2

data class ListDataResponse<Model>(
    @c_2("data") var data: ListData<Model>
): AuthResponse() {
    /**
     * Defaults give an empty list and total 0; total is not derived from list.
     */
    data class ListData<Model>(
        @c_2("list") val list: List<Model> = ArrayList(),
        @c_2("total") val total: Int = 0
    )
}
