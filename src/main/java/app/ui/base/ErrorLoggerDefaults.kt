package app.ui.base

import app.zalvero.ErrorReporter

/** The app's default error log. */
object ErrorLoggerDefaults {

    /** Reports [e] to the app's error reporter. */
    fun log(e: Throwable) {
        ErrorReporter.report(e)
    }
}
