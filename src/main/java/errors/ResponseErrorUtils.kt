package errors

import app.api.error.ErrorResponse
import io.reactivex.Single
import network.mapErrorsToNetworkException

object ResponseErrorUtils {

    /** The answer as is; an answer with an error object, or a failed call, fails with a NetworkException. */
    fun <T : ErrorResponse> unwrap(single: Single<T>): Single<T> = single.mapErrorsToNetworkException()
}
