package app.core

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness

/** A project that needs sign-in on start routes a signed-out user to its sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class AuthOnStartTest {

    @Test
    fun signedOutUserGetsTheSignInScreen() = StartHarness("server-data/example").use { start ->
        start.launch()
        SettingsManager.getInstance().isNeedAuthOnStart = true
        ActivityNavigator.routeOnStart(start.current)
        val screen = start.settle()
        // The project's authScreenId.
        assertEquals(90, (screen as ScreenActivity).screenModel.id)
    }
}
