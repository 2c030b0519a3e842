/*
 * Shows the player's minimize choice. When PipHelper reports no picture-in-picture or the platform
 * is older than Android O, only a message appears. Otherwise a one-item list is shown, and tapping
 * it moves the activity into a picture-in-picture window with default parameters.
 */
package dialogs

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import androidx.appcompat.app.AlertDialog
import app.R
import pip.PipHelper

/**
 * The player's minimize options: shrink the screen into a picture-in-picture window, offered
 * where the device has one.
 */
class OptionsDialog(private val activity: Activity) {

    fun show() {
        // The version check is needed because PictureInPictureParams and the
        // enterPictureInPictureMode call that takes it exist only from Android O on.
        if (!PipHelper.isPipAvailable(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.player_minimize_unavailable)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        AlertDialog.Builder(activity)
            .setItems(arrayOf(activity.getString(R.string.player_minimize))) { _, _ ->
                activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            }
            .show()
    }
}
