package app.broadcast3

import actions.ActionDispatcher
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The broadcast list shows the server's broadcasts, each with its status. */
@RunWith(RobolectricTestRunner::class)
class BroadcastListTest {

    @Test
    fun listsBroadcastsWithTheirStatus() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("broadcastList") }
        }))
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "Live", "Closing panel", "Planned")))
    }
}
