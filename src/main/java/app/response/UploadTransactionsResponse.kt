/*
 * Holds an upload reply with a private result string and optional per-entry errors, and extends no
 * base class.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class UploadTransactionsResponse(
    @SerializedName("result") private var result: String,
    @SerializedName("errors") var errors: List<UploadTransactionError>? = null,
)
