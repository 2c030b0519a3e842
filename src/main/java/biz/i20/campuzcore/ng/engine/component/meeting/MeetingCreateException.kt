package biz.i20.campuzcore.ng.engine.component.meeting

import biz.i20.campuzcore.network.NetworkException

/**
 * A meeting the server refused to create or change, with the server's own explanation.
 */
class MeetingCreateException(message: String, val code: Int) : RuntimeException(message) {

    companion object {
        /**
         * Only an answer whose error object has a non-blank message gives an exception; a failure
         * without one (no connection, empty body) gives null.
         */
        fun fromNetworkException(e: NetworkException): MeetingCreateException? {
            val error = e.errorResponse?.error ?: return null
            return error.message.takeUnless { it.isBlank() }?.let { MeetingCreateException(it, error.code) }
        }

        fun fromThrowable(err: Throwable): MeetingCreateException? = when (err) {
            is MeetingCreateException -> err
            is NetworkException -> fromNetworkException(err)
            else -> null
        }
    }
}
