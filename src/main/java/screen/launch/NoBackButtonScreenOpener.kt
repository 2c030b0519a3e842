package screen.launch

import android.app.Activity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent

class NoBackButtonScreenOpener : ScreenLauncher {

    override fun open(screen: ScreenComponent, activity: Activity) {
        // The option is set before createIntent builds the intent.
        screen.setOption("addBackButton", false)
        activity.startActivityForResult(ScreenActivity.createIntent(activity, screen), 0)
    }
}
