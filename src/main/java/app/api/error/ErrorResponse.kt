package app.api.error

import ly.c_2

/**
 * Open, so subclasses inherit the error field.
 */
open class ErrorResponse(
    @field:c_2("error")
    val error: ApiError? = null
) {

  // True when the response carries no error
  val hasError: Boolean
    get() = error == null

}
