package ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import app.zalvero.ErrorMessageResolver

import core.R

import timber.log.Timber

import io.reactivex.Single

/**
 * A utility to display error messages on material alert dialogs
 * */
object ErrorDialogs {

    /**
     * Gets a formatted error message from error object
     * and displays formatted message,
     * emits [DialogInterface.BUTTON_POSITIVE] on retry and [DialogInterface.BUTTON_NEGATIVE] on cancel
     * */
    fun errorDialogResult(activity: Activity, err: Throwable): Single<Int> =
        Single.create { source ->
            val dialog = createErrorDialog(
                activity,
                err,
                onAccept = { source.onSuccess(DialogInterface.BUTTON_POSITIVE) },
                onCancel = { source.onSuccess(DialogInterface.BUTTON_NEGATIVE) }
            )
            source.setCancellable { dialog.dismiss() }
            // If show fails, no button can ever be pressed, so an error is emitted instead.
            dialog.showSafely()
            if (!dialog.isShowing) {
                source.tryOnError(IllegalStateException("Error dialog could not be shown"))
            }
        }

    /**
     * The dialog is not cancelable, so back press and outside touch cannot close it. Only Retry or
     * Cancel ends it, each calling its own callback.
     */
    fun createErrorDialog(activity: Activity, err: Throwable, onAccept: () -> Unit, onCancel: () -> Unit): AlertDialog {
        return Dialogs.materialDialog(activity)
            .setTitle(activity.getString(R.string.error))
            .setMessage(ErrorMessageResolver.getErrorMessage(err))
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> onAccept() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .create()
    }

    /**
     * show() throws BadTokenException once the activity window is gone. The exception is caught
     * and passed to Timber.e instead of crashing.
     */
    private fun AlertDialog.showSafely() {
        try {
            show()
        } catch (e: WindowManager.BadTokenException) {
            Timber.e(e)
        }
    }

}
