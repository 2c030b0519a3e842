package model

import app.api.error.ErrorResponse

/**
 * A server answer: its [data], or the inherited error when the call failed.
 */
class ApiResponse<T>(
    val data: T
) : ErrorResponse() {

    val isOk: Boolean
        get() = error == null
}
