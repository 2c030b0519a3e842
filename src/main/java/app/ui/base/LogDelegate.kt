/*
 * Turns each log call into an AlertBus alert of a fixed kind: logWarningCode and logWarning show
 * info alerts, logDebugCode and logVerbose show success alerts, and logInfoCode shows a warning
 * alert.
 */
package app.ui.base

import app.alerts.AlertBus
import logging.Logger

/**
 * Implements [AlertSink] and a few extra alert helpers by forwarding every call to [AlertBus].
 */
class LogDelegate : AlertSink {

    override fun logError(codeRes: Int, tag: String?) {
        val bus = AlertBus
        bus.showErrorResource(codeRes, tag)
    }

    fun logWarningCode(messageRes: Int) {
        val bus = AlertBus
        bus.showInfoResource(messageRes)
    }

    fun logDebugCode(messageRes: Int) {
        val bus = AlertBus
        bus.showSuccessResource(messageRes)
    }

    fun logInfoCode(messageRes: Int) {
        val bus = AlertBus
        bus.showWarningResource(messageRes)
    }

    override fun logDebug(s: CharSequence?, tag: String?) {
        val bus = AlertBus
        bus.showDebug(s, tag)
    }

    /**
     * Logger.report runs before the alert, so the exception is reported even if showing it throws.
     */
    override fun logException(e: Throwable?, tag: String?) {
        Logger.report(e)
        val bus = AlertBus
        bus.showException(e, tag)
    }

    /**
     * Null text shows nothing, and logVerbose behaves the same way.
     */
    fun logWarning(s: CharSequence?) {
        val bus = AlertBus
        s?.let { bus.showInfoText(it) }
    }

    fun logVerbose(s: CharSequence?) {
        val bus = AlertBus
        s?.let { bus.showSuccessText(it) }
    }
}
