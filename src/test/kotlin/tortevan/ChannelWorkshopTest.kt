package tortevan

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.zalvero.SingleChoiceDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

/** The channel type choice that the system recreates (the device turned) has lost its items and listener, and closes. */
@RunWith(RobolectricTestRunner::class)
class RecreatedTypeChoiceTest {

    @Test
    fun aRecreatedChoiceCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        SingleChoiceDialogFragment.prepare(listOf("Notification", "Discussion")).show(host.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.get().supportFragmentManager.fragments.none { it is SingleChoiceDialogFragment<*> })
    }
}
