package ui.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import core.R

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeSource
import io.reactivex.Single

/**
 * Every builder here starts from materialDialog, so all dialogs share the MaterialAlertDialogStyle
 * theme.
 */
object Dialogs {

    /**
     * Emits true on OK, false on cancel, and completes when the dialog is cancelled.
     * Used internally by [confirmDialog].
     */
    private fun showConfirmDialog(ctx: Context, message: String, source: MaybeEmitter<Boolean>) {
        // This replaces the OK button that messageDialog already set. Button clicks dismiss
        // without cancelling, so the cancel listener runs only on back press or an outside touch.
        messageDialog(ctx, message)
            .setPositiveButton(android.R.string.ok)  { _, _ -> source.onSuccess(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> source.onSuccess(false) }
            .setOnCancelListener          { source.onComplete() }
            .show()
    }

    /** Maps the confirmation result to the action as a Maybe, or to an empty one when declined. */
    private fun <T> resolveConfirmed(action: Single<T>, confirmed: Boolean): MaybeSource<T> =
        if (confirmed) action.toMaybe() else Maybe.empty()

    /**
     * Builds an info dialog with a message and an OK button.
     */
    fun messageResDialog(
        context: Context,
        message: Int
    ): AlertDialog.Builder {
        // message is a string resource id. A null button listener means OK simply dismisses the
        // dialog.
        return materialDialog(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
    }

    /**
     * Builds an info dialog with a title, a message and an OK button.
     */
    fun titledResDialog(
        context: Context,
        title: Int,
        message: Int
    ): AlertDialog.Builder {
        return materialDialog(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)

    }

    /**
     * Builds an info dialog with a message and an OK button.
     */
    fun messageDialog(
        context: Context,
        message: CharSequence
    ): AlertDialog.Builder {
        // This is also the base for the confirmation dialog, whose own OK and Cancel buttons
        // override this OK button.
        return materialDialog(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
    }

    /**
     * Builds an info dialog with a title, a message and an OK button.
     */
    fun titledDialog(
        context: Context,
        title: CharSequence,
        message: CharSequence
    ): AlertDialog.Builder {
        // The CharSequence overloads take resolved or styled text. The Res variants take resource
        // ids.
        return materialDialog(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)

    }

    /**
     * Displays confirmation message and emits result on dialog response
     */
    fun confirmDialog(ctx: Context, message: String): Maybe<Boolean> =
        Maybe.create { source -> showConfirmDialog(ctx, message, source) }

    /**
     * Displays confirmation message and executes a Single action when user accepts the confirmation.
     */
    fun <T> confirmThen(ctx: Context, message: String, action: Single<T>): Maybe<T> =
        confirmDialog(ctx, message).flatMap { confirmed -> resolveConfirmed(action, confirmed) }

    /**
     * Creates [AlertDialog.Builder] instance to be used as base in a dialog with customizations.
     */
    fun materialDialog(context: Context): AlertDialog.Builder = AlertDialog.Builder(context, R.style.MaterialAlertDialogStyle)

    /**
     * Builds a titled single-choice dialog.
     */
    fun singleChoiceDialog(
        context: Context,
        title: CharSequence,
        items: Array<CharSequence>,
        checkedItem: Int,
        listener: DialogInterface.OnClickListener
    ) = materialDialog(context).setTitle(title).setSingleChoiceItems(items, checkedItem, listener)
}
