package app.feed

import android.view.View
import app.R
import app.component.factory.SectionComponentFactory
import app.component2.Component
import event.ViewEvent
import app.events.items.BaseListItem
import app.eventlist.BaseListScreen
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import data.sorting.ChainedComparator
import data.sorting.SortSpec
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import paging.DataSource
import paging.EntityDataSource
import settings.SettingsManager

/**
 * List screen for notes, sorted by edit date.
 * Shows the note menu in the top bar when note mode is enabled in settings.
 * Refreshes when a "notesIsUpdated" event arrives.
 */
class NoteListScreen(obj: ListItemModel, parentScreen: Component?) : BaseListScreen(obj, parentScreen) {

    private val notesUpdateSignal: PublishSubject<Unit> = PublishSubject.create()

    init {
        // Set once per instance, after the base constructor has run, so every note list uses this
        // grouping key.
        obj.put("typeOfGrouping", "NOTE_LIST_GROUPER")
    }

    /**
     * Builds a sort descriptor that orders the note list descending by edit date (newest first).
     */
    private fun buildEditDateSort(): ChainedComparator = SortSpec().apply {
        put("ascending", false)
        put("type", "key")
        put("key", "PARAM_EDIT_DATE")
    }

    override fun createLoadingFlow(): DataSource {
        return EntityDataSource.create(this).apply {
            setSort(buildEditDateSort())
        }
    }

    override fun refreshTriggers(): Observable<Unit> {
        // Keeps the base refresh triggers and adds the note signal, so overrides must not drop the
        // super list.
        return Observable.merge(
            listOf(
                super.refreshTriggers(),
                notesUpdateSignal.hide()
            )
        )
    }

    /**
     * Emits a refresh signal when notes were updated elsewhere.
     */
    override fun onEventReceived(eventObject: ViewEvent) {
        // Exact, case-sensitive match; this event is consumed here and never passed to the
        // superclass.
        if (eventObject.name == "notesIsUpdated") {
            notesUpdateSignal.onNext(Unit)
        } else {
            super.onEventReceived(eventObject)
        }
    }

    override fun createItemViewModel(itemObj: ListItemModel): BaseListItem {
        // Read for each item, so items built after the setting changes use the new mode.
        return if (SettingsManager.getInstance().isNoteModeEnabled) {
            SectionComponentFactory.create(itemObj, this)
        } else {
            super.createItemViewModel(itemObj)
        }
    }

    /**
     * Shows the note menu in the top bar when note mode is enabled.
     */
    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        // Read once per view creation; changing the setting later neither adds nor removes the
        // menu on this view.
        if (SettingsManager.getInstance().isNoteModeEnabled) {
            rootComponent.topBar?.setMenu(R.menu.note_menu, ::onNoteAddClick)
        }
    }

    /**
     * Dispatches the action for a new, empty note.
     */
    private fun onNoteAddClick() {
        // Each click builds a fresh EntityObject, so no two actions share an entity.
        dispatchAction(ActionFactory.noteEntityAction(EntityObject(), false, true) ?: return)
    }
}
