/*
 * Shows two confirmation dialogs built on Dialogs.materialDialog with the same message resource;
 * in both, the yes button logs out through SessionManager, and no just closes the dialog.
 */
package ui.dialog

import android.content.Context

import app.core.ActivityNavigator
import app.core.SessionManager

import core.R

object SaasDialogs {

    private fun logout() {
        SessionManager.getInstance().logout()
    }

    fun showReplaceConfirm(ctx: Context) {
        Dialogs.materialDialog(ctx)
            .setMessage(R.string.replace_with_saas_confirmation_dialog_message)
            .setPositiveButton(R.string.yes) { _, _ -> logout() }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    /**
     * Adds a neutral button that finishes the screen returned by ActivityNavigator.getTopScreen(),
     * and does nothing when that returns null.
     */
    fun showReplaceAndExitConfirm(ctx: Context) {
        Dialogs.materialDialog(ctx)
            .setMessage(R.string.replace_with_saas_confirmation_dialog_message)
            .setPositiveButton(R.string.yes) { _, _ -> logout() }
            .setNeutralButton(R.string.exit_application) { _, _ ->
                ActivityNavigator.getTopScreen()?.finish()
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }
}
