package network

import app.api.error.ErrorResponse
import biz.i20.campuzcore.network.NetworkException
import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * Fails with a [NetworkException] when the answer carries an error object.
 */
fun <T : ErrorResponse> Single<T>.throwErrorsIfExists(): Single<T> =
    map { response ->
        if (response.error != null) throw NetworkException(response)
        response
    }

/**
 * Turns every failure into a [NetworkException]: an answer with an error object, and a failed
 * call (an HTTP error's body is read for the server's error object).
 */
fun <T : ErrorResponse> Single<T>.mapErrorsToNetworkException(): Single<T> =
    throwErrorsIfExists().onErrorResumeNext { err: Throwable -> Single.error(toNetworkException(err)) }

/**
 * Unwraps the body of a successful answer. A non-2xx answer, an empty body or a body with an
 * error object fails with a [NetworkException], as does a failed call.
 */
@JvmName("mapResponseErrorsToNetworkException")
fun <T : Any> Single<Response<T>>.mapErrorsToNetworkException(): Single<T> =
    map { response ->
        if (!response.isSuccessful) throw NetworkException(errorBodyOf(response), HttpException(response))
        val body = response.body() ?: throw NetworkException(null, HttpException(response))
        if (body is ErrorResponse && body.error != null) throw NetworkException(body)
        body
    }.onErrorResumeNext { err: Throwable -> Single.error(toNetworkException(err)) }

private fun toNetworkException(err: Throwable): NetworkException = when (err) {
    is NetworkException -> err
    is HttpException -> NetworkException(err.response()?.let(::errorBodyOf), err)
    else -> NetworkException(err)
}

/** The server's error object from a failed answer's body; null when it has none or is not JSON. */
private fun errorBodyOf(response: Response<*>): ErrorResponse? {
    val text = response.errorBody()?.string() ?: return null
    return try {
        Gson().fromJson(text, ErrorResponse::class.java)?.takeIf { it.error != null }
    } catch (e: RuntimeException) {
        null
    }
}
