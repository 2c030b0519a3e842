/*
 * Checks that an event added to the server store after launch reaches the main screen once the
 * update check runs.
 */
package app.update

import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** An event the server added after the start reaches the main screen through the update check. */
@RunWith(RobolectricTestRunner::class)
class ContentUpdateTest {

    @Test
    fun newServerEventReachesTheMainScreen() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.server.store.entities.getValue("event").add(JsonParser.parseString(
            """{"id": 9, "name": "Late addition", "dateStart": 1893499200, "dateEnd": 1893502800}""").asJsonObject)
        // The decision is fetched synchronously with blockingGet and then handled; settle lets the
        // resulting work finish before the texts are read.
        val decision = AppUpdateResolver().getInstanceState().blockingGet()
        BranchUpdateHandler().handleDecision(decision).subscribe()
        start.settle()
        assertTrue(start.texts().toString(), "Late addition" in start.texts())
    }
}
