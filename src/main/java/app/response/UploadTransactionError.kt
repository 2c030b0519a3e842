package app.response

import ly.c_2

/**
 * Fields default to 0 or empty strings and are never null.
 */
data class UploadTransactionError(
    @c_2("code") val code: Int = 0,
    @c_2("error") val error: String = "",
    @c_2("uuid") val uuid: String = "",
)
