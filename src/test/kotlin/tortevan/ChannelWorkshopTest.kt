package tortevan

import android.view.View
import android.widget.EditText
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
        start.signIn()
        start.open("CHANNEL_WORKSHOP_COMPONENT")
        assertFalse(start.view<View>("positive_button").isEnabled)
        start.view<EditText>("name_input").setText("Volunteers")
        start.settle()
        assertTrue(start.view<View>("positive_button").isEnabled)
        start.view<View>("positive_button").performClick()
        start.settle()
        assertEquals("Volunteers", start.server.store.entitiesOf("channel")!!.last().get("name").asString)
    }
}
