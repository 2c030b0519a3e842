/*
 * Logs errors through the AlertSink backed by LogDelegate, turning network exceptions into
 * resolved messages and other throwables into their message text.
 */
package app.zalvero

import app.ui.base.AlertSink
import app.ui.base.LogDelegate
import biz.i20.campuzcore.network.NetworkException

object ErrorReporter : AlertSink by LogDelegate() {

    @JvmStatic
    fun report(exception : Throwable?) {
        // A null exception logs nothing, while a non-network throwable with a null message still
        // passes that null to logDebug.
        when(exception) {
            is NetworkException -> {
                logNetworkException(exception)
            }
            else -> {
                if (exception != null) {
                    logDebug(exception.message)
                }
            }
        }
    }

    fun logNetworkException(networkException: NetworkException) {
        logDebug(ErrorMessageResolver.getErrorMessage(networkException))
    }
}
