package app.api.error

import com.google.gson.l_2
import ly.c_2

/**
 * Absent fields keep their defaults: empty message, code 0, null extra.
 */
class ApiError(
    @field:c_2("message")
    val message: String = "",
    @field:c_2("code")
    val code: Int = 0,
    @field:c_2("extra")
    val extra: l_2? = null
)
