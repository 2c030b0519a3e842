/*
 * Checks that a note typed on a stream moment is saved as a fragment in the server store, tied to
 * the signed-in user, the stream and the position.
 */
package app.synopsis2

import actions.ActionDispatcher
import android.widget.Button
import android.widget.EditText
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore.Companion.intOf
import server.DataStore.Companion.stringOf
import start.StartHarness
import start.views

/** A synopsis written on a stream moment is saved on the server as the user's, with its time. */
@RunWith(RobolectricTestRunner::class)
class SynopsisEditTest {

    @Test
    fun savesTheNoteOnTheStreamMoment() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.streamAction(1, 120, 30, "Keynote"))
        start.settle()
        start.view<EditText>("description").setText("Robots next year #ai")
        views(start.current.window.decorView).filterIsInstance<Button>().single { it.text == "Save" }.performClick()
        start.settle()
        val saved = start.server.store.entitiesOf("fragment")!!.single { stringOf(it, "description") == "Robots next year #ai" }
        // The expected values trace back to the inputs: profileId 1 is the signed-in user,
        // dataLayerId 1 is the stream id, and offsetPosition 120 is the second argument to
        // streamAction.
        assertEquals(listOf(1, 1, 120), listOf(intOf(saved, "profileId"), intOf(saved, "dataLayerId"), intOf(saved, "offsetPosition")))
    }
}
