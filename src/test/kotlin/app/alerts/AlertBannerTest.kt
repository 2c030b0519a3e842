package app.alerts

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** An alert posted to the app's alert hub shows as a banner on the screen in front. */
@RunWith(RobolectricTestRunner::class)
class AlertBannerTest {

    @Test
    fun postedWarningShowsOnTheScreen() = StartHarness("server-data/example").use { start ->
        start.launch()
        AlertBus.showWarningText("Hall B is closed")
        start.settle()
        assertTrue(start.texts().toString(), "Hall B is closed" in start.texts())
    }
}
