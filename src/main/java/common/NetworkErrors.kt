package common

import app.api.error.ErrorResponse
import io.reactivex.Single
import network.mapErrorsToNetworkException
import retrofit2.Response

/** Fails with a NetworkException on an error answer or a failed call. */
fun <T : ErrorResponse> Single<T>.mapNetworkErrors(): Single<T> = mapErrorsToNetworkException()

/** The body of a successful answer; a non-2xx answer or a failed call fails with a NetworkException. */
@JvmName("mapResponseNetworkErrors")
fun <T : Any> Single<Response<T>>.mapNetworkErrors(): Single<T> = mapErrorsToNetworkException()
