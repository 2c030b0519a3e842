/*
 * Launches against the example data without signing in. It checks that the launch chain settles on
 * ScreenActivity, showing the top bar title and two of the server's events.
 */
package start

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchChainShowsTheMainScreenOfTheServersProject() {
        StartHarness("server-data/example").use { start ->
            val screen = start.launch()
            assertEquals(ScreenActivity::class.java, screen.javaClass)
            // The main screen's top bar and its list of the server's events.
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Programme", "Opening", "Closing panel")))
        }
    }
}
