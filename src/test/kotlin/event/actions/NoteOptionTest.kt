/*
 * Checks that with note mode on, an event page offers a Notes option whose tap opens a new screen
 * for writing the event's note. The test opens the first row of the start list, finds the option
 * by its text, and clicks the nearest ancestor that has a click listener.
 */
package event.actions

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness
import start.firstList
import start.views

/** With notes on, the event page's floating "Notes" option opens a note to write for the event. */
@RunWith(RobolectricTestRunner::class)
class NoteOptionTest {

    @Test
    fun notesOptionOpensTheEventsNote() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Set after launch but before the event page opens, so the page is built with notes on.
        SettingsManager.get().isNoteModeEnabled = true
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        val page = start.settle()

        val option = views(page.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Notes" }
        // The label may carry no listener itself, so the walk goes up its parents to the first
        // view that has one.
        generateSequence(option as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // A new activity in front means the editor opened rather than the event page staying.
        assertNotSame(page, start.settle())
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Note", "OK")))
    }
}
