package screen.launch

import android.app.Activity
import model.ScreenComponent

class NoBackButtonScreenOpener : ScreenLauncher {

    override fun open(screen: ScreenComponent, activity: Activity) {
        // super.open has already set addBackButton to true and started the activity before this
        // line.
        super.open(screen, activity)
        screen.setOption("addBackButton", false)
    }
}
