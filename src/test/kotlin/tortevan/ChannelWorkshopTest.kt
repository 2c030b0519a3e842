package tortevan

import actions.ActionDispatcher
import android.view.View
import android.widget.EditText
import app.channel.ui.signIn
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The channel editor's create button waits for a name, then the server makes the channel so named. */
@RunWith(RobolectricTestRunner::class)
class ChannelWorkshopTest {

    @Test
    fun namedChannelIsCreated() = StartHarness("server-data/example").use { start ->
        start.launch()
        signIn(start)
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("CHANNEL_WORKSHOP_COMPONENT") }
        }))
        val screen = start.settle()
        fun <T : View> view(name: String) = screen.findViewById<T>(screen.resources.getIdentifier(name, "id", screen.packageName))
        assertFalse(view<View>("positive_button").isEnabled)
        view<EditText>("name_input").setText("Volunteers")
        start.settle()
        assertTrue(view<View>("positive_button").isEnabled)
        view<View>("positive_button").performClick()
        start.settle()
        assertEquals("Volunteers", start.server.store.entitiesOf("channel")!!.last().get("name").asString)
    }
}
