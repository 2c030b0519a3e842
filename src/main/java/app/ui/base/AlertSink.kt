package app.ui.base

import app.alerts.AlertBus

/**
 * Receiver of user-visible alerts: error texts, error string resources and exceptions.
 *
 * Each of the three operations goes by several names that default to each other in a ring, so an
 * implementer must override at least one name of every operation (LogDelegate overrides logError,
 * logDebug and logException; AlertBus the show* names); with none overridden the operation
 * recurses forever.
 * - error text: logDebug, showDebug, showErrorText, logInfo
 * - error resource: logError, showErrorResource, logWarning
 * - exception: logException, showException, showError
 * setLogLevel, logVerbose and logWarn show their message through the first two. They take a
 * tag so that implementers keep their own one-argument functions of the same names.
 */
interface AlertSink {

    fun logDebug(s: CharSequence?, tag: String? = null) {
        showDebug(s, tag)
    }

    fun showDebug(s: CharSequence?, tag: String? = null) {
        showErrorText(s, tag)
    }

    fun showErrorText(msg: CharSequence?, uid: String? = null) {
        logInfo(msg, uid)
    }

    fun logInfo(message: CharSequence?, tag: String? = null) {
        logDebug(message, tag)
    }

    fun logError(codeRes: Int, tag: String? = null) {
        showErrorResource(codeRes, tag)
    }

    fun showErrorResource(msg: Int, uid: String? = null) {
        logWarning(msg, uid)
    }

    fun logWarning(stringResId: Int, tag: String? = null) {
        logError(stringResId, tag)
    }

    fun logException(e: Throwable?, tag: String? = null) {
        showException(e, tag)
    }

    fun showException(e: Throwable?, tag: String? = null) {
        showError(e, tag)
    }

    fun showError(e: Throwable?, uid: String? = null) {
        logException(e, uid)
    }

    fun setLogLevel(logLevelResId: Int, tag: String? = null) {
        logError(logLevelResId, tag)
    }

    fun logVerbose(stringResId: Int, tag: String? = null) {
        logError(stringResId, tag)
    }

    fun logWarn(s: CharSequence?, tag: String? = null) {
        logDebug(s, tag)
    }

    /** Alert forms of list actions. */
    object Errors {
        /** Shows the failure [e]. */
        fun AlertSink.showFailure(e: Throwable) {
            showError(e)
        }

        /** Shows the error text [messageRes]. */
        fun AlertSink.showError(messageRes: Int) {
            showErrorResource(messageRes)
        }
    }

    companion object {
        /** Shows [e] on the app-wide alert bus; [uid] keeps a repeated failure from stacking. */
        fun report(uid: String, e: Throwable) = AlertBus.showError(e, uid)
    }
}
