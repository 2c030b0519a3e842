/*
 * Wraps a list of transaction JSON objects under the "transactions" key.
 */
package app.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class TransactionsRequest(
    @SerializedName("transactions")
    val transactions: List<JsonObject>
)
