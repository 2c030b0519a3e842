/*
 * Opens event 3's page through the action dispatcher and clicks the Campus guide document row. It
 * then reads the next activity the application started and checks that it is a view intent for the
 * guide file.
 */
package app.docs.groups

import actions.ActionDispatcher
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.views
import store.EntityStore

/** An event's page lists its documents; a tap on a document row opens the document's file. */
@RunWith(RobolectricTestRunner::class)
class EventDocumentsTest {

    @Test
    fun eventPageListsItsDocumentAndATapOpensIt() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.entityAction(EntityStore.instance().find("event", 3)!!))
        start.settle()
        // single fails if the title appears zero times or more than once.
        val title = views(start.current.window.decorView).filterIsInstance<TextView>().single { it.text == "Campus guide" }
        // The title's text view may have no click listener of its own, so the walk climbs parent
        // views until it reaches one that does.
        generateSequence<View>(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records started activities on the application shadow instead of launching
        // them; nextStartedActivity takes the earliest one not yet read.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Only the end of the path is checked, so the rest of the file link may vary.
        assertTrue(opened.dataString, opened.dataString!!.endsWith("files/guide.pdf"))
    }
}
