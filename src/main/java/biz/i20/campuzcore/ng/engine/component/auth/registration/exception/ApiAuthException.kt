/*
 * Builds authentication exceptions whose message is a localized string resource and whose code
 * identifies the error. Errors that arrive as codes or throwables go through fromErrorCode. Only
 * 40021, 40022 and 40023 produce an exception there, and any other code produces null. The
 * email-format factories are called directly and never come from that mapping.
 */
package biz.i20.campuzcore.ng.engine.component.auth.registration.exception

import biz.i20.campuzcore.network.NetworkException
import campuzcore.R
import app.context.screenOrAppContext

class ApiAuthException(message: String, val code: Int) : RuntimeException(message) {

    companion object {
        fun fromCode(errorCode: Int): ApiAuthException? = fromErrorCode(errorCode)

        fun fromNetworkException(e: NetworkException): ApiAuthException? = fromErrorCode(e.code)

        /**
         * Maps a server error code to its exception, for example 40022 to
         * createAuth40022Exception(). An unknown code such as 500 returns null.
         */
        fun fromErrorCode(errorCode: Int): ApiAuthException? {
            return when (errorCode) {
                40021 -> createAuth40021Exception()
                40022 -> createAuth40022Exception()
                40023 -> createAuth40023Exception()
                else -> null
            }
        }

        /**
         * Returns an ApiAuthException unchanged and converts a NetworkException by its code. Any
         * other throwable, or a network code outside the three known ones, gives null.
         */
        fun fromThrowable(err: Throwable): ApiAuthException? {
            return when (err) {
                is ApiAuthException -> err
                is NetworkException -> fromErrorCode(err.code)
                else -> null
            }
        }

        fun createAuth40021Exception(): ApiAuthException {
            // The message is resolved through screenOrAppContext() on every call, so the text
            // follows the current locale and resources.
            val str = screenOrAppContext().getString(R.string.api_auth_exception_40021)
            return ApiAuthException(str, 40021)
        }

        fun createAuth40022Exception(): ApiAuthException {
            val str = screenOrAppContext().getString(R.string.api_auth_exception_40022)
            return ApiAuthException(str, 40022)
        }

        fun createAuth40023Exception(): ApiAuthException {
            val str = screenOrAppContext().getString(R.string.api_auth_exception_40023)
            return ApiAuthException(str, 40023)
        }

        /**
         * The three email-format errors share the wrong_email_format message, and only codes
         * 999001 to 999003 tell them apart.
         */
        fun createEmailFormatError001(): ApiAuthException {
            val str = screenOrAppContext().getString(R.string.wrong_email_format)
            return ApiAuthException(str, 999001)
        }

        fun createEmailFormatError002(): ApiAuthException {
            val str = screenOrAppContext().getString(R.string.wrong_email_format)
            return ApiAuthException(str, 999002)
        }

        fun createEmailFormatError003(): ApiAuthException {
            val str = screenOrAppContext().getString(R.string.wrong_email_format)
            return ApiAuthException(str, 999003)
        }
    }
}
