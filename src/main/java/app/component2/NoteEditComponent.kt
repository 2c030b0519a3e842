/*
 * Keeps the view's binding from createView so that a "save" event reaching onEvent can read the
 * fields back. A note with id 0 gets the "note" type and a new id before its title, text and edit
 * time in seconds are written and it is stored. A new note with a parent id is added to the
 * screen's entity when the ids match, and it is tagged. Last comes a create or update notes event
 * and RESULT_OK.
 */
package app.component2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.core.ActivityNavigator
import app.core.TagManager
import core.R
import databinding.ComponentNoteEditEntityBinding
import entities.EntityRegistry
import event.ViewEvent
import events.EventFactory
import model.ComponentModel
import notes.NoteEvent

/**
 * A note to edit: its title (for a note of no parent) and text. The top bar's save action
 * stores it, links a new note to its parent (the screen's entity, "noteParentId"), tells every
 * screen and closes.
 */
open class NoteEditComponent(obj: ComponentModel<*, *>, parent: Component?) : ComponentOwner(obj, parent) {
    private var binding: ComponentNoteEditEntityBinding? = null
    /**
     * This is computed once from the constructor's model: without "noteParentId" the title field
     * is shown.
     */
    private val isOtherNote: Boolean = !obj.hasParam("noteParentId")

    override fun createView(ctx: Context, container: ViewGroup?): View {
        val binding: ComponentNoteEditEntityBinding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.component_note_edit_entity, container, false)
        this.binding = binding
        binding.noteEditComponentTitle.setText(entity.getString("title"))
        binding.noteEditComponentTitle.visibility = if (isOtherNote) View.VISIBLE else View.GONE
        binding.noteEditComponentText.setText(entity.getString("text"))
        return binding.root
    }

    override fun onEvent(event: ViewEvent) {
        super.onEvent(event)
        if (event.name == "save") save()
    }

    private fun save() {
        // Before createView there are no fields to read, so a save event is ignored.
        val binding = binding ?: return
        val note = entity
        val isCreate = note.id == 0
        if (isCreate) {
            note.setType("note")
            // Example: if the largest identifier in the registry is 41, the new note gets 42; an
            // empty registry gives 1.
            note.id = (EntityRegistry.get().all().maxOfOrNull { it.identifier } ?: 0) + 1
        }
        note.put("title", binding.noteEditComponentTitle.text.toString())
        note.put("text", binding.noteEditComponentText.text.toString())
        note.put("PARAM_EDIT_DATE", System.currentTimeMillis() / 1000)
        note.save()
        val parentId = componentObject.getInt("noteParentId")
        if (isCreate && parentId != 0) {
            getRootComponent().screenObj.entity.takeIf { it.id == parentId }?.addNote(note)
            TagManager.current().putTag("note", note.generatedId, "noteParentId", parentId)
        }
        val type = if (isCreate) NoteEvent.EventType.CREATE else NoteEvent.EventType.UPDATE
        ActivityNavigator.dispatchEvent(EventFactory.createUpdateNotesEvent(type, note))
        getRootComponent().finishWithResult(Activity.RESULT_OK, null)
    }
}
