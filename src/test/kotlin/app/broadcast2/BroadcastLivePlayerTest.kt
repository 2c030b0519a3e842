/*
 * Drives the live player from a signed-in start. An action built by ActionFactory opens broadcast
 * 1, and two clicks on the record view mark a moment. The test then checks that the synopsis
 * editor's description hint carries the stream's title, "Opening keynote".
 */
package app.broadcast2

import actions.ActionDispatcher
import android.view.View
import android.widget.EditText
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import synopsis.Synopsis

/** Recording a moment of the stream in progress (press, press again) opens the synopsis editor on that stream. */
@RunWith(RobolectricTestRunner::class)
class BroadcastLivePlayerTest {

    @Test
    fun recordingAMomentOpensItsSynopsis() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // The action carries an empty Synopsis, broadcast id 1 and the value 600 as given; settle
        // lets the player open before its record view is looked up.
        ActionDispatcher.dispatch(start.current, ActionFactory.broadcastLiveAction(Synopsis(), 1, 600))
        start.settle()
        val record = start.view<View>("active_animation")
        // The first click starts the recording and the second ends it; settle after each lets the
        // next step see the screen that click leads to.
        record.performClick()
        start.settle()
        record.performClick()
        start.settle()
        assertEquals("Opening keynote", start.view<EditText>("description").hint.toString())
    }
}
