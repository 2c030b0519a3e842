/*
 * Switches the holder config to ONE after launch. It then dispatches a modal that wraps a
 * CHANNEL_CREATE component asking for a close button, and checks that nav_btn ends up GONE.
 */
package screen.launch

import actions.ActionDispatcher
import android.view.View
import app.navigation.ActionFactory
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness
import state.HolderConfig

/** With one screen as the app's holder, a modal opens without the close button it asks for. */
@RunWith(RobolectricTestRunner::class)
class LaunchModeTest {

    @Test
    fun oneScreenHolderDropsTheModalsCloseButton() = StartHarness("server-data/example").use { start ->
        start.launch()
        // The config changes only after the start screens have settled and before the dispatch, so
        // the modal is the first screen opened under ONE.
        SettingsManager.current().getSettingsHolder().setHolderConfig(HolderConfig.ONE)
        ActionDispatcher.dispatch(start.current, ActionFactory.modalWrap(ScreenComponent().apply {
            type = "CHANNEL_CREATE"
            put("addCloseButton", true)
        }))
        start.settle()
        assertEquals(View.GONE, start.view<View>("nav_btn").visibility)
    }
}
