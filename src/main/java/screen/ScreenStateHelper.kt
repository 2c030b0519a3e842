package screen

import android.app.Activity
import android.view.WindowManager

/**
 * Brings the window back to its normal state after a screen that played video full screen.
 */
object ScreenStateHelper {

    fun update(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
