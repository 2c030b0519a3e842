package app.api.model

import app.api.error.ErrorResponse

/**
 * A server answer whose body the caller does not read beyond its error object.
 */
open class ApiResponse : ErrorResponse()
