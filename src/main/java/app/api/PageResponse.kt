/*
 * Holds one page of results, a count and its items, parsed by Gson.
 */
package app.api

import app.response.BaseResponse
import com.google.gson.annotations.SerializedName

open class PageResponse<T>(
    @SerializedName("count") val count: Int = 0,
    @SerializedName("data") val data: List<T> = ArrayList(),
) : BaseResponse()
