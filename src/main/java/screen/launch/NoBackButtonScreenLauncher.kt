package screen.launch

import android.app.Activity
import model.ScreenComponent

class NoBackButtonScreenLauncher : ScreenLauncher {

    override fun open(screen: ScreenComponent, activity: Activity) {
        super.open(screen, activity)
        // This runs only after super.open has set addBackButton to true and started the activity.
        screen.setOption("addBackButton", false)
    }

    override fun openWithOptions(
        activity: Activity,
        screen: ScreenComponent,
        addCloseButton: Boolean
    ) {
        // The addCloseButton argument is ignored, so the close button is always off.
        super.openWithOptions(activity, screen, false)
    }
}
