package notes

import actions.ActionDispatcher
import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.component2.openNoteOfEvent
import app.navigation.ActionFactory
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness
import start.views
import storage.Repository
import store.EntityStore

/** An event's note, opened for edit from its view, keeps the changed text once saved with the top bar's OK. */
@RunWith(RobolectricTestRunner::class)
class NoteEditTest {

    @Test
    fun savingTheEditedNoteStoresAndShowsItsText() = StartHarness("server-data/example").use { start ->
        start.launch()
        val noteView = openNoteOfEvent(start)
        start.view<TextView>("note_view_component_edit_button").performClick()
        val editor = start.settle()

        start.view<EditText>("note_edit_component_text").setText("Bring the badge and a pen")
        tapOk(editor)
        start.settle()
        assertEquals("Bring the badge and a pen", Repository.dao().find("note", 7)!!.getString("text"))
        assertEquals("Bring the badge and a pen", views(noteView.window.decorView).filterIsInstance<TextView>()
            .first { it.id == noteView.resources.getIdentifier("note_view_component_text", "id", noteView.packageName) }.text.toString())
    }
}

/** A note written for an event that has none is stored as that event's note. */
@RunWith(RobolectricTestRunner::class)
class NewNoteTest {

    @Test
    fun newNoteIsStoredForItsEvent() = StartHarness("server-data/example").use { start ->
        start.launch()
        SettingsManager.get().isNoteModeEnabled = true
        ActionDispatcher.dispatch(start.current, ActionFactory.noteAction(EntityStore.find("event", 1)!!, false)!!)
        val editor = start.settle()

        start.view<EditText>("note_edit_component_text").setText("Ask about the slides")
        tapOk(editor)
        start.settle()
        assertEquals("Ask about the slides", EntityObject(Repository.dao().getNoteForParent(1)!!).getString("text"))
    }
}

/** Taps the top bar's OK item of the note editor [editor]. */
private fun tapOk(editor: Activity) =
    views(editor.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "OK" }.performClick()
