/*
 * Wraps a yes/cancel dialog that asks the user to confirm a push deletion in an RxJava
 * Completable.
 */
package biz.i20.campuzcore.ng.engine.component.pushworkshop

import android.app.Activity
import android.content.DialogInterface
import ui.dialog.Dialogs
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import resources.R

object PushDeleteConfirmationDialog {

    /**
     * The dialog is built and shown only on subscription, once per subscriber, so subscribe on the
     * main thread.
     */
    fun createConfirmation(activity: Activity): Completable {
        return Completable.create {
            activity.showConfirmation(it)
        }
    }

    private fun Activity.showConfirmation(completable: CompletableEmitter) {
        // Yes calls onComplete. Cancel passes UserDeclinedConfirmation to onError.
        val dialog = Dialogs.materialDialog(this)
            .setMessage(R.string.push_delete_confirmation)
            .setPositiveButton(R.string.yes) { dialog, which ->
                completable.confirmPositive(dialog, which)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                completable.declineConfirmation(dialog, which)
            }
            .create()

        // Disposing the subscription closes the dialog, so it does not outlive its observer.
        completable.setCancellable {
            dialog.dismissDialog()
        }

        dialog.show()
    }

    /**
     * The parameters match the button listener signature; only the emitter is used.
     */
    private fun CompletableEmitter.confirmPositive(dialog: DialogInterface, which: Int) {
        onComplete()
    }

    private fun CompletableEmitter.declineConfirmation(dialog: DialogInterface, which: Int) {
        onError(UserDeclinedConfirmation())
    }

    private fun DialogInterface.dismissDialog() {
        dismiss()
    }

    /**
     * Lets subscribers tell a decline apart from other errors in onError.
     */
    class UserDeclinedConfirmation : RuntimeException("User declined confirmation")
}
