/*
 * Checks that the schedule option writes to the device calendar. Calendar permissions are granted
 * through Robolectric's application shadow, and the calendar setting is switched on after sign-in.
 * The first list row opens an event and its "Add to my schedule" option is clicked. The inserts
 * recorded by the shadow content resolver are then read for event titles.
 */
package app.calendar

import android.Manifest
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager
import start.StartHarness
import start.firstList
import start.views

/** Where the project lets events go to the device calendar, adding one to the schedule writes it there. */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncTest {

    @Test
    fun eventAddedToScheduleIsWrittenToTheDeviceCalendar() = StartHarness("server-data/example").use { start ->
        val app = RuntimeEnvironment.getApplication()
        // Without these grants the shadow application reports both calendar permissions as denied.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        start.launch()
        start.signIn()
        SettingsManager.get().enableAddEventToSystemCalendar = true
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        val page = start.settle()

        val option = views(page.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Add to my schedule" }
        // The option's text view need not take clicks itself; the walk up its parents clicks the
        // first view with a click listener, and first throws if none has one.
        generateSequence(option as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        start.settle()
        // Only inserts into CalendarContract.Events are kept, and their titles are collected;
        // "Opening" may be at any position among them.
        val written = shadowOf(app.contentResolver).insertStatements
            .filter { it.uri == CalendarContract.Events.CONTENT_URI }
            .map { it.contentValues.getAsString(CalendarContract.Events.TITLE) }
        assertTrue(written.toString(), "Opening" in written)
    }
}
