package util

import app.alerts.AlertBus

/** Shows errors as the app's alert banners. */
object MessageManagerWrapper {

    /** A null error shows nothing. */
    fun error(error: Throwable?) {
        AlertBus.showError(error, null)
    }
}
