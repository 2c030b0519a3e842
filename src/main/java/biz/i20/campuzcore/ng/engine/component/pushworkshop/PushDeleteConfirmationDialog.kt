package biz.i20.campuzcore.ng.engine.component.pushworkshop

import android.app.Activity
import android.content.DialogInterface
import ui.dialog.Dialogs
import h30.b_2
import h30.c_2
import resources.R

object PushDeleteConfirmationDialog {

    fun createConfirmation(activity: Activity): b_2 {
        return b_2.h {
            activity.showConfirmation(it)
        }
    }

    private fun Activity.showConfirmation(completable: c_2) {
        // Yes calls onComplete. Cancel passes UserDeclinedConfirmation to a.
        val dialog = Dialogs.material(this)
            .setMessage(R.string.push_delete_confirmation)
            .setPositiveButton(R.string.yes) { dialog, which ->
                completable.confirmPositive(dialog, which)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                completable.declineConfirmation(dialog, which)
            }
            .create()

        // The dismiss hook is registered before the dialog is shown.
        completable.c {
            dialog.dismissDialog()
        }

        dialog.show()
    }

    private fun c_2.confirmPositive(dialog: DialogInterface, which: Int) {
        onComplete()
    }

    private fun c_2.declineConfirmation(dialog: DialogInterface, which: Int) {
        a(UserDeclinedConfirmation())
    }

    private fun DialogInterface.dismissDialog() {
        dismiss()
    }

    /**
     * Lets callers tell a user's cancel apart from other errors.
     */
    class UserDeclinedConfirmation : RuntimeException("User declined confirmation")
}
