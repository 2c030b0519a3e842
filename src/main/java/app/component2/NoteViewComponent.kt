/*
 * Shows one note's title and text with edit and remove buttons, but only while the
 * isNoteModeEnabled2 setting is on; otherwise the view is an empty View and the binding stays
 * null. A note without a "noteParentId" parameter counts as an other note: it shows its title, and
 * this flag is passed on to the edit screen. Note-update events carrying the same generatedId
 * rebind the view. Removal runs in a fixed order: the tag is removed, a delete event is posted,
 * the entity is deleted, and then the component navigates back.
 */
package app.component2

import actions.execute
import app.navigation.ActionFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import core.R
import databinding.ComponentNoteViewEntityBinding
import event.ViewEvent
import events.EventFactory
import model.ComponentModel
import model.EntityObject
import navigation.actionBack
import notes.NoteEvent as NoteEventInfo
import settings.SettingsManager
import app.core.TagManager
import views.ViewUtils

class NoteViewComponent(componentModel: ComponentModel<*, *>, parent: Component?) : ComponentOwner(componentModel, parent) {
    /**
     * The binding is null when note mode is off, so every view access below uses safe calls.
     */
    private var binding: ComponentNoteViewEntityBinding? = null
    private val isOtherNote: Boolean = !componentModel.hasParam("noteParentId")

    private fun onEditClick(v: View) {
        // Opens the next-to-note screen for this entity, passing whether it is an other note.
        ActionFactory.createNextToNoteScreenComponent(entity, false, isOtherNote).execute()
    }

    private fun onRemoveClick(view: View) {
        // The tag removal and the delete event both use the entity before it is deleted.
        TagManager.current().removeTag("note", this.entity.generatedId, "noteParentId")
        postToAllComponents(EventFactory.createUpdateNotesEvent(NoteEventInfo.EventType.DELETE, this.entity))
        entity.delete()
        actionBack().execute()
    }

    private fun bindNote(entity: EntityObject?) {
        // The entity is updated even when the binding is null; with a null entity both texts
        // become empty.
        updateEntity(entity)
        // The title is only shown for notes that are not attached to a parent
        if (isOtherNote) {
            binding?.noteViewComponentTitle?.text = entity?.getField("title")?.stringValue()
        }
        // The title view is hidden for notes that have a parent.
        binding?.noteViewComponentTitle?.let { ViewUtils.setVisible(it, isOtherNote) }
        binding?.noteViewComponentText?.text = entity?.getField("text")?.stringValue()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, result: String?) {
        super.onActivityResult(requestCode, resultCode, data, result)
        // Any OK result from a started activity closes this component; the result string is not
        // checked.
        if (resultCode == Activity.RESULT_OK) {
            onBackPressed()
        }
    }

    override fun onEvent(event: ViewEvent) {
        if (SettingsManager.getInstance().isNoteModeEnabled2 && event.name == "notesIsUpdated") {
            val noteEvent = event.payload as NoteEventInfo
            // Only updates for the same note, matched by generatedId, are applied.
            if (noteEvent.note?.generatedId == this.entity.generatedId) {
                bindNote(noteEvent.note)
            }
        }
    }

    override fun createView(ctx: Context, container: ViewGroup?): View {
        return if (SettingsManager.getInstance().isNoteModeEnabled2) {
            val binding: ComponentNoteViewEntityBinding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.component_note_view_entity, container, false)
            this.binding = binding
            binding.noteViewComponentEditButton.setOnClickListener(this::onEditClick)
            binding.noteViewComponentRemoveButton.setOnClickListener(this::onRemoveClick)
            binding.root
        } else {
            View(ctx)
        }
    }

    /**
     * Fills the views from the current entity once the base class has bound the view.
     */
    override fun bindView(view: View) {
        super.bindView(view)
        bindNote(entity)
    }
}
