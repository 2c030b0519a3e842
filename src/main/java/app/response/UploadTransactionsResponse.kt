package app.response

import ly.c_2

/**
 * errors defaults to null, so its absence differs from an empty list.
 */
data class UploadTransactionsResponse(
    @c_2("result") private var result: String,
    @c_2("errors") var errors: List<UploadTransactionError>? = null,
)
