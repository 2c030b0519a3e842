package app.access

import app.network.ApiCall
import app.requests.TransactionsRequest
import app.response.UploadTransactionsResponse
import app.zalvero.api.ApiManager
import com.google.gson.Gson

/** Sends [transactions] to the check-in endpoint, each as its JSON object. */
internal fun ApiManager.uploadTransactions(
    transactions: List<AccessTransaction>
): ApiCall<UploadTransactionsResponse> {
    val gson = Gson()
    return uploadTransaction(TransactionsRequest(transactions.map { gson.toJsonTree(it).asJsonObject }))
}
