/*
 * Opens a screen with the back-button option set, starting its activity for a result with request
 * code 0.
 */
package screen.launch

import android.app.Activity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent

class BackButtonScreenLauncher() : ScreenLauncher {

    override fun open(screen: ScreenComponent, activity: Activity) {
        screen.setOption("addBackButton", true)
        activity.startActivityForResult(ScreenActivity.createIntent(activity, screen), 0)
    }
}
