/*
 * Builds a note screen from its component settings. The init block resolves which entity is the
 * note, then fills the screen with a content region and a top bar. Mode 1 always opens the editor.
 * Any other mode opens the viewer, which itself falls back to the editor when the entity is not a
 * saved note. The noteIsOther flag suppresses the parent id on the content model.
 */
package notes

import app.navigation.ActionFactory
import app.navigation.FeedActions
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import factories.ItemFactory
import model.EntityObject
import model.ListItemModel
import model.RegionScope
import model.ScreenComponent
import resources.R
import screen.layout.ScreenComponentBase
import storage.Repository

class NoteComponent(componentObject: ScreenComponent, screen : ScreenActivity) :ScreenComponentBase(componentObject, screen){
    private var noteParentId = componentObject.getInt("noteParentId");

    /**
     * Without a model, the note is loaded by parent id when noteParentId is nonzero; otherwise an
     * empty entity is used. A model that is not a note but links one is replaced by that note.
     */
    init{
        var entityNote = model;
        if(entityNote==null){
            entityNote = if(noteParentId != 0){
                EntityObject(Repository.dao().getNoteForParent(noteParentId))
            }else{
                EntityObject()
            }
        }else if(!entityNote.isType("note") && entityNote.hasLink("note")){
            entityNote = entityNote.linkedNote();
        }
        model = entityNote;
        val mode = componentObject.getInt("mode")
        val hideAuthor = componentObject.getBool("noteIsOther")
        if(mode == 1)
        {
            showNoteEditor(hideAuthor)
        }else{
            showNoteView(hideAuthor)
        }
    }

    /**
     * Edit mode adds an OK item with the save action and no image. The bar is titled with the note
     * string.
     */
    private fun addTopBar(collection: MutableCollection<RegionScope>, isEdit : Boolean){
        val scope = RegionScope("topbar");
        val actionsModel = FeedActions.createTopBar(screenObject)

        if(isEdit){
            val actionItem = ItemFactory.createItem().apply {
                set("imageName", null)
                set("text", getString2(android.R.string.ok))
                action = ActionFactory.saveAction()
            }
            actionsModel.addItem(actionItem);
        }
        actionsModel.set("name", getString2(R.string.note))
        scope.addModel(actionsModel);
        collection.add(scope)
    }

    /**
     * Creating applies when the entity is not a note or has id 0. In that case a fresh note entity
     * is edited and the original entity's id becomes the parent id. The content region is added
     * before the top bar region.
     */
    private fun showNoteEditor(hideAuthor: Boolean){
        val entityNote = model!!
        val isCreate = !entityNote.isType("note") || entityNote.id() == 0
        val note = if(isCreate)EntityObject().apply {
            setType("note");
        } else entityNote
        val component = component
        val model = ListItemModel(note)
        val region = RegionScope("content");
        if(!hideAuthor){
            model.set("noteParentId", if(isCreate) entityNote.id() else noteParentId);
        }

        model.setType("noteEdit")
        model.set("createNewNote", isCreate)
        region.addModel(model);
        component.addRegion(region)
        addTopBar(component.regions(), true);
    }

    private fun showNoteView(hideAuthor: Boolean){
        val entityNote = model!!
        if(!entityNote.isType("note") || entityNote.id() == 0){
            return showNoteEditor(hideAuthor)
        }
        val component = component
        val model = ListItemModel(entityNote)
        val region = RegionScope("content");
        if(!hideAuthor) {
            model.set("noteParentId", noteParentId);
        }
        model.setType("noteView")
        model.set("name", getString2(R.string.note))
        region.addModel(model);
        component.addRegion(region);
        addTopBar(component.regions(), false);
    }
}
