/*
 * Turns note mode on, saves one note and opens the note list with it. It then taps the view tagged
 * note_add and checks that a different activity opens showing the Note and OK texts.
 */
package app.feed

import model.EntityObject
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness
import start.views

/** The note list shows the notes; its "new note" icon opens an empty note to write. */
@RunWith(RobolectricTestRunner::class)
class NoteListTest {

    @Test
    fun listsNotesAndNewNoteOpensTheEditor() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Note mode is switched on after launch but before the list opens.
        SettingsManager.get().isNoteModeEnabled = true
        val note = EntityObject.create(7, "note").apply { put("title", "Packing"); put("text", "Bring the badge") }
        note.save()
        val list = start.open("list_note") { entities.add(note) }
        assertTrue(start.texts().toString(), "Packing" in start.texts())

        // The add icon is found by its tag, not by an id.
        views(list.window.decorView).first { it.tag == "note_add" }.performClick()
        val editor = start.settle()
        // A different activity shows that the tap navigated away instead of editing in place.
        assertNotSame(list, editor)
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Note", "OK")))
    }
}
