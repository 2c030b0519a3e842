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
    fun launchChainReachesTheMainScreenOfTheServersProject() {
        StartHarness("server-data/example").use { start ->
            val screen = start.launch()
            assertEquals(ScreenActivity::class.java, screen.javaClass)
            assertTrue(start.texts().toString(), "Programme" in start.texts())
        }
    }
}
