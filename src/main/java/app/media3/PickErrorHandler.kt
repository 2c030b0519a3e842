/*
 * Logs every pick-chain error, then maps it to feedback. Cancellation gets no message, a
 * permission denial gets a permissions message, NeverAskException gets a go-to-settings message,
 * and any other error gets resolved text through AlertBus. Its AlertSink methods forward to a
 * private LogDelegate.
 */
package app.media3

import app.alerts.AlertBus
import app.zalvero.ErrorMessageResolver
import logging.Logger
import res.StringIds
import app.ui.base.AlertSink
import app.ui.base.LogDelegate
import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException
import com.miguelbcr.ui.rx_paparazzo2.entities.UserCanceledException

object PickErrorHandler : AlertSink {

    fun handleError(err: Throwable) {

        Logger.logException(err)

        // Cancellation is only logged above; no message is shown to the user.
        if (err is UserCanceledException) {
            //user canceled
        } else if (err is PermissionDeniedException) {
            logError(StringIds.component_my_profile_error_need_permissions_to_get_photo)
        } else if (err is ResultFileMapper.NeverAskException) {
            logError(StringIds
                    .component_my_profile_error_need_permissions_to_get_photo_click_settings)

        } else {
            // Other errors skip logError and go to AlertBus, with text from ErrorMessageResolver.
            AlertBus.logDebug(ErrorMessageResolver.getErrorMessage(err))
        }
    }

    override fun logDebug(sequence: CharSequence?, logTag: String?)
    {
        logger.logDebug(sequence, logTag)
    }

    /**
     * This is declared after the overrides, but the object is fully set up before any of its
     * methods run, so logger is ready when they use it.
     */
    private val logger = LogDelegate()

    override fun logException(e: Throwable?, logTag: String?)
    {
        logger.logException(e, logTag)
    }

    override fun logError(stringIds: Int, logTag: String?)
    {
        logger.logError(stringIds, logTag)
    }


}
