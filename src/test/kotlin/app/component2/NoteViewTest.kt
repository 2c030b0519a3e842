package app.component2

import actions.ActionDispatcher
import android.app.Activity
import app.navigation.ActionFactory
import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness
import store.EntityStore

/** An event's note opens from the event as the note screen showing the note's text. */
@RunWith(RobolectricTestRunner::class)
class NoteViewTest {

    @Test
    fun eventsNoteOpensShowingItsText() = StartHarness("server-data/example").use { start ->
        start.launch()
        openNoteOfEvent(start)
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Note", "Bring the badge")))
    }
}

/** With notes on, gives event 1 the note 7 "Bring the badge" and opens it from the event; returns the note screen. */
fun openNoteOfEvent(start: StartHarness): Activity {
    SettingsManager.get().isNoteModeEnabled = true
    val event = EntityStore.find("event", 1)!!
    val note = EntityObject.create(7, "note").apply { put("text", "Bring the badge") }
    event.addNote(note)
    note.save()
    event.save()
    ActionDispatcher.dispatch(start.current, ActionFactory.noteAction(event, false)!!)
    return start.settle()
}
