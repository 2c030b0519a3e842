/*
 * Unchecked exception built from a message, with an optional ErrorResponse that defaults to null.
 */
package biz.i20.data.network.response

import app.api.error.ErrorResponse

class ServerException(message: String, response: ErrorResponse? = null) : RuntimeException(message)
