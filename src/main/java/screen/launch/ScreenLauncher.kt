/*
 * Defines how a screen is opened: open shows it with a back button, while openWithOptions swaps
 * the back button for an optional close button and slides the screen up.
 */
package screen.launch

import android.app.Activity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent
import res.AnimIds

interface ScreenLauncher {

    fun open(screen: ScreenComponent, activity: Activity) {
        screen.setOption("addBackButton", true)
        activity.startActivityForResult(ScreenActivity.createIntent(activity, screen), 0)
    }

    fun openWithOptions(activity: Activity, screen: ScreenComponent, addCloseButton: Boolean) {
        screen.setOption("addCloseButton", addCloseButton)
        screen.setOption("addBackButton", false)
        activity.startActivityForResult(
            ScreenActivity.createIntent(
                activity,
                screen,
                true,
                addCloseButton
            ), 0
        )
        // Called straight after starting the activity so the slide-in-up animation applies to that
        // transition.
        activity.overridePendingTransition(
            AnimIds.slide_in_up,
            AnimIds.stay
        )
    }
}
