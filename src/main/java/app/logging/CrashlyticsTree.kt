/*
 * Adds every log message to Crashlytics as a log line, and at ERROR priority also records the
 * throwable, or a RuntimeException built from a non-blank message when none is given.
 */
package app.logging

import android.util.Log
import logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTree : Logger.Tree() {
    private val crashlytics = FirebaseCrashlytics.getInstance()
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashlytics.log(message)

        if (priority == Log.ERROR) {
            val exception = t
                    ?: (if (message.isBlank()) null else message)?.let { RuntimeException(message) }

            exception?.let {
                crashlytics.recordException(it)
            }
        }
    }

}
