/*
 * Running it puts the activity into picture-in-picture with default params.
 */
package minimize

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import pip.PipHelper

/** Shrinks [activity] into a picture-in-picture window where that is available. */
class MinimizeAction(private val activity: Activity?) : Runnable {

    override fun run() {
        // Otherwise nothing happens: PictureInPictureParams needs API level O, and a null activity
        // or a false answer from PipHelper also stops it.
        if (activity != null && PipHelper.isPipAvailable(activity) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }
}
