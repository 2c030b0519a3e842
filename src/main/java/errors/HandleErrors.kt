package errors

import app.api.error.ErrorResponse
import io.reactivex.Single
import network.mapErrorsToNetworkException

/** The answer as is; an answer with an error object, or a failed call, fails with a NetworkException. */
fun <T : ErrorResponse> handleErrors(single: Single<T>): Single<T> = single.mapErrorsToNetworkException()
