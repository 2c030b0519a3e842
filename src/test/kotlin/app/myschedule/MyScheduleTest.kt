package app.myschedule

import actions.ActionDispatcher
import android.view.View
import android.widget.TextView
import app.navigation.ActionFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/**
 * A signed-in user adds an event to the schedule from its page; the "My schedule" screen then lists
 * it from the server, and only it.
 */
@RunWith(RobolectricTestRunner::class)
class MyScheduleTest {

    @Test
    fun eventAddedFromItsPageIsListedInMySchedule() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        textViews(start.current.window.decorView).first { it.text.toString() == "Add to my schedule" }.performClick()
        start.settle()

        ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("mySchedule"))
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), "Opening" in texts)
        assertFalse(texts.toString(), "Closing panel" in texts)
    }
}

private fun textViews(root: View) = views(root).filterIsInstance<TextView>()
