/*
 * A list screen for editing which users are attached to an event. Loading goes through
 * ParticipantsDataSource, which fetches the current participants and all users. After each load,
 * the working selection in EditableParticipantsSource is reset to the loaded participant ids.
 * Tapping an item toggles its id in that selection and regroups the list, so the user moves
 * between the participants and users sections. Saving diffs the loaded ids against the selection
 * and sends only the additions and removals, then navigates back.
 */
package app.event.participants

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.calendar4.ClockAwareView
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import app.zalvero.api.ApiManager
import app.component2.Component
import app.eventlist.BaseListScreen
import app.eventlist.ListScreenHolder
import app.events.items.BaseListItem
import app.selectable.SelectableItem
import base.AuthResponse
import io.reactivex.Observable
import model.EntityObject
import model.ListItemModel
import io.reactivex.android.schedulers.AndroidSchedulers
import app.selection.SelectionListener
import app.R
import app.flexible.FlexibleItem
import paging.DataSource
import paging.PagingFlow
import app.adapters.SelectionAdapters
import search.ui.SearchBarComponent
import ui.list2.ListPresenter
import app.request.EntityGenerator
import com.google.android.material.button.MaterialButton

class EditableParticipantsFragment(model: ListItemModel, parent: Component) :
    BaseListScreen(model, parent), ClockAwareView {

    companion object Factory {
        fun create(entity: EntityObject): ListItemModel = ListItemModel(entity).apply {
            type = "PARTICIPANTS_LIST_EDITABLE"
            this.entity = entity
        }
    }

    private val event = listItemModel.entity
    /**
     * Holds the working selection, which the user edits, and splits the list into sections by it.
     */
    private val grouper = EditableParticipantsSource()
    /**
     * Its participantsIds is the baseline loaded from the server that saveChanges compares
     * against.
     */
    private val generator = ParticipantsDataSource(event)


    private val searchBar = SearchBarComponent(ListItemModel().apply {
        type = "searchBar"
    }, this)

    private fun saveChanges() {
        ViewUtils.showContentProgress()

        val oldSelected = generator.participantsIds
        val newSelected = grouper.selectedEntityIds

        // Kotlin list subtraction drops every element present in the other list. For example, old
        // [1,2,3] and new [2,3,4] give idsToRemove [1] and idsToAdd [4].
        val idsToRemove = oldSelected - newSelected
        val idsToAdd = newSelected - oldSelected

        // With nothing changed, no request is sent and the screen closes at once.
        if (idsToAdd.isEmpty() && idsToRemove.isEmpty()) {
            hideProgressBar()
            onBackPressed()
            return
        }
        // The result is observed on the main thread so navigation and the progress view are
        // touched there. doFinally hides the progress on both success and error, but only success
        // navigates back.
        val updateList = ApiManager.current().addEventToSchedule(event.id, idsToAdd, idsToRemove)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideProgressBar() }
            .subscribe(this::handleSaveResult, this::reportError)

        addToLifecycle(updateList)
    }


    private fun reportError(e: Throwable) =
        error(e)

    private fun hideProgressBar() = ViewUtils.hideContentProgress()

    private fun handleSaveResult(auth: AuthResponse) =
        onSaved()

    private fun onSaved() {
        onBackPressed()
    }

    private fun onSaveClicked(v: View) {
        saveChanges()
    }

    /**
     * Changing the selection alone does not move the item. refreshGrouper makes the list rebuild
     * its sections from the updated ids.
     */
    fun toggleParticipant(user: EntityObject) {
        val id = user.id
        if (grouper.selectedEntityIds.contains(id)) {
            grouper.selectedEntityIds.remove(id)
        } else {
            grouper.selectedEntityIds.add(id)
        }

        getListFlow().refreshGrouper()
    }
    /**
     * Always returns true. Selecting an item acts only as a toggle of its participant state.
     */
    override fun canSelectItem(rootItem: BaseListItem): Boolean {
        val e = rootItem.entity
        toggleParticipant(e)
        return true
    }

    /**
     * The selection reset happens in doOnNext after the zipped result arrives. By then the
     * generator has already stored the participant ids, because the zip cannot emit before the
     * participants request does. Any reload discards unsaved toggles.
     */
    override fun createLoadingFlow(): DataSource {
        return PagingFlow.create(this, source = object : EntityGenerator {
            override fun generate(params: Unit): Observable<List<EntityObject>> {
                return generator.generate(Unit)
                    .doOnNext {
                        grouper.selectedEntityIds.clear()
                        grouper.selectedEntityIds.addAll(generator.participantsIds)
                    }
            }

        })
    }

    override fun createListViewFlow(): ListPresenter =
        object : ListPresenter(this@EditableParticipantsFragment, grouper, this@EditableParticipantsFragment::wrapEntities, this@EditableParticipantsFragment::createItemDecorations) {

            override fun subscribeCollectionChanges(
                vh: ListScreenHolder,
                modelFlow: DataSource
            ) {
                super.subscribeCollectionChanges(vh, modelFlow)
                SelectionAdapters.create(adapters).apply {
                    isSelectable = true
                    this.selectionListener = object : SelectionListener<FlexibleItem<*, *>> {
                        override fun onSelectionChanged(item: FlexibleItem<*, *>, selected: Boolean) {
                        }
                    }
                }
            }

            // Check marks are derived from the selection on every submit. The entityId is
            // converted to Int to match the stored ids.
            override fun submitItems(items: List<SelectableItem>) {
                items.forEach { item ->
                    item.isChecked = grouper.selectedEntityIds.contains(item.entityId.toInt())
                }
                super.submitItems(items)
            }
        }

    /**
     * The base list view is placed inside a layout that adds a search bar container and a save
     * button around it.
     */
    override fun createView(ctx: Context, container: ViewGroup?): View {
        val listView = super.createView(ctx, container)
        val view = LayoutInflater.from(ctx)
            .inflate(R.layout.component_list_participants_editable, container, false)
        view.findViewById<FrameLayout>(R.id.search_container).addView(
            searchBar.getOrCreateView(
                ctx, view.findViewById(R.id.search_container)
            )
        )

        view.findViewById<FrameLayout>(R.id.list_container).addView(listView)
        val saveBtn = view.findViewById<MaterialButton>(R.id.save_btn)
        ThemeColors.applyTheme(saveBtn)
        return view
    }
    /**
     * The save click is wired here, on the created view, rather than in createView.
     */
    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        val saveBtn = v.findViewById<MaterialButton>(R.id.save_btn)
        saveBtn.setOnClickListener(this::onSaveClicked)
    }
}
