package app.api.error

import com.google.gson.annotations.SerializedName

/**
 * Open, so subclasses inherit the error field.
 */
open class ErrorResponse(
    @field:SerializedName("error")
    val error: ApiError? = null
) {

  // True when the response carries an error
  val hasError: Boolean
    get() = error != null

}
