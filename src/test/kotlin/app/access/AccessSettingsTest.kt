/*
 * Drives the check-in target screen limited to the "event" type. It taps the type's row and picks
 * the first entry in the picker. It then checks that the picked entity is stored as the target,
 * that the picker closes, and that the settings screen shows the target's name.
 */
package app.access

import android.view.View
import android.widget.TextView
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/** The check-in target: a type's row opens a picker of that type, and the picked entity becomes the target. */
@RunWith(RobolectricTestRunner::class)
class AccessSettingsTest {

    @Test
    fun pickedEventBecomesTheCheckInTarget() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        val settings = start.open("access_settings") { setParam("PARAM_TYPES", "event") }
        (start.view<View>("button").parent as View).performClick()
        val picker = start.settle()
        val row = firstList(picker.window.decorView)!!.getChildAt(0)
        val picked = views(row).filterIsInstance<TextView>().first { it.text.isNotBlank() }.text.toString()
        row.performClick()
        start.settle()
        val target = AccessInteractor.instance.settings.item!!
        // Only the start of the target's name has to match the row's first non-blank text.
        assertTrue(target.toString(), target.type == "event" && target.name.startsWith(picked))
        assertTrue(picker.isFinishing)
        assertEquals(target.name, settings.findViewById<TextView>(settings.resources.getIdentifier("description", "id", settings.packageName)).text.toString())
    }
}
