package alerts

import androidx.annotation.StringRes
import app.alerts.AlertBus

/** Shows the app's timed alert banners through [AlertBus]. */
object AlertManager {

    fun error(e: Throwable?) {
        AlertBus.showError(e, null)
    }

    fun error(@StringRes msg: Int) {
        AlertBus.showErrorResource(msg, null)
    }

    fun success(@StringRes msg: Int) {
        AlertBus.showSuccessResource(msg)
    }
}
