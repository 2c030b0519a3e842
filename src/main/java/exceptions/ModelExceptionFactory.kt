/*
 * Abstracts building a ModelException from a numeric status and the throwable that caused it.
 */
package exceptions

import biz.i20.fire_android.base.exception.ModelException

interface ModelExceptionFactory {
    fun createException(status: Int, cause: Throwable): ModelException
}
