/*
 * Starts navigation for one config, either as an activity through the shared Navigator or through
 * the config's own overlay navigator. The callback's onBeforeNavigate always runs first.
 */
package app.midario

import android.app.Activity
import config.ConfigProvider
import screens.NavigationCallback
import screens.Navigator

class ScreenNavigator (private val configProvider: ConfigProvider) {

    private fun launchActivity(callback: NavigationCallback?) {
        Navigator.Companion.instance().also {
            // Sets the class on the shared singleton right before navigate, so the launch targets
            // this config's activity.
            it.setActivityClass(configProvider.activityClass().java as Class<out Activity>)
            it.navigate(configProvider.params(), configProvider.options(), callback)
        }
    }

    private fun launchOverlay(callback: NavigationCallback?) {
        configProvider.overlayNavigator().navigate(configProvider.params(), configProvider.options(), callback)
    }

    fun navigate() {
        configProvider.callback()?.onBeforeNavigate()
        if (!configProvider.isOverlay())
            launchActivity(configProvider.callback())
        else
            launchOverlay(configProvider.callback())
    }
}
