package start

import biz.i20.campuzcore.ui.activity.LaunchScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ServerDownTest {

    @Test
    fun serverThatDoesNotAnswerEndsInTheRetryDialog() {
        StartHarness("server-data/example").use { start ->
            start.server.stop()
            val screen = start.launch()
            assertEquals(LaunchScreenActivity::class.java, screen.javaClass)
            // getLatestDialog gives null when no dialog was shown, hence the null check before
            // isShowing.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue("no retry dialog", dialog != null && dialog.isShowing)
        }
    }
}
