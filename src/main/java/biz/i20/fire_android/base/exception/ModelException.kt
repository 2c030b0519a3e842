package biz.i20.fire_android.base.exception

import androidx.annotation.StringRes

/**
 * A request failure mapped to a string resource. The message stays null so the mapped text is
 * what the user sees; the failure that caused it is kept as originalError.
 */
class ModelException(
    val errorCode: Int,
    @StringRes val messageRes: Int,
    val originalError: Throwable?
) : RuntimeException(null, originalError) {

    val hasOriginalError: Boolean
        get() = originalError != null
}
