package biz.i20.campuzcore.network

import app.api.error.ErrorResponse
import retrofit2.HttpException

/**
 * A failed server call: the server's error body when it sent one, and the original failure
 * (an HTTP error, a lost connection...) when there was one.
 *
 * [code] is the error code of the body; without a body it is the HTTP status, or -1.
 * The message is the body's error message, else the original failure's message.
 */
class NetworkException(
    val errorResponse: ErrorResponse?,
    val throwable: Throwable? = null,
) : RuntimeException(messageOf(errorResponse, throwable), throwable) {

    constructor(throwable: Throwable) : this(null, throwable)

    val response: ErrorResponse?
        get() = errorResponse

    val code: Int
        get() = errorResponse?.error?.code ?: (throwable as? HttpException)?.code() ?: -1

    val errorCode: Int
        get() = code

    fun errorResponse(): ErrorResponse? = errorResponse

    fun originalCause(): Throwable? = throwable

    private companion object {
        fun messageOf(errorResponse: ErrorResponse?, throwable: Throwable?): String? =
            errorResponse?.error?.message?.takeUnless { it.isBlank() } ?: throwable?.message
    }
}
