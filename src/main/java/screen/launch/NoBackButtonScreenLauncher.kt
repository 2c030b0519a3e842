/*
 * Opens screens without a back button; its openWithOptions ignores the given flag and always
 * passes false, so no close button is added either.
 */
package screen.launch

import android.app.Activity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent

class NoBackButtonScreenLauncher : ScreenLauncher {

    override fun open(screen: ScreenComponent, activity: Activity) {
        // The option is set before createIntent builds the intent.
        screen.setOption("addBackButton", false)
        activity.startActivityForResult(ScreenActivity.createIntent(activity, screen), 0)
    }

    override fun openWithOptions(
        activity: Activity,
        screen: ScreenComponent,
        addCloseButton: Boolean
    ) {
        // The addCloseButton argument is dropped here.
        super.openWithOptions(activity, screen, false)
    }
}
