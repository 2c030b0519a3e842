/*
 * Turns numeric error codes into ModelExceptions that carry a matching string resource for
 * display. Any code missing from the table falls back to the unknown-error message.
 */
package app.error.mapping

import android.annotation.SuppressLint
import biz.i20.fire_android.base.exception.ModelException
import exceptions.ModelExceptionFactory
import app.R

class ModelExceptionMapper : ModelExceptionFactory {

    /**
     * Silences the lint suggestion to use a SparseArray for an Int-keyed map.
     */
    @SuppressLint("UseSparseArrays")
    private val codeMap: Map<Int, Int> = mapOf(
        -1 to R.string.check_internet, // Connection problems
        3 to R.string.unknown_error,
        -2 to R.string.server_not_responding,
        50514 to R.string.video_is_unavailable
    )

    private fun mapCode(code: Int): Int {
        // For example, code 50514 gives video_is_unavailable, while 404 falls through to
        // unknown_error.
        return codeMap[code] ?: R.string.unknown_error
    }

    override fun createException(
        errorCode: Int,
        cause: Throwable
    ): ModelException = ModelException(
        errorCode,
        mapCode(errorCode),
        cause
    )

}
