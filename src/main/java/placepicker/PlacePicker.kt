/*
 * Keeps the picked places in a mutable list seeded from the non-null entries of selected, and
 * draws them through a role-access picker view. The add button opens a choice dialog listing the
 * choices minus the picked places, and a row tap removes the place with that id. Each add or
 * remove reports a copy of the list and redraws. onCreateView must run before onViewCreated, which
 * wires the callbacks and does the first render.
 */
package placepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.roleaccess.RoleAccessPickItemVm
import app.roleaccess.RoleAccessPickerView
import app.zalvero.ListChoiceDialog
import place.PlaceItem
import store.EntityStore

/**
 * The picked places, each with a remove button, and an add button that offers the places not yet
 * picked. [available] null offers every stored place; with [single] a pick replaces the picked
 * place. Each change goes to [onPlacesChanged] with the new list.
 */
class PlacePicker(
    parent: BaseComponent,
    selected: List<PlaceItem?>,
    private val available: List<PlaceItem>?,
    private val single: Boolean,
    private val onPlacesChanged: (List<PlaceItem>) -> Unit
) : BaseSectionComponent(parent) {

    private val places = selected.filterNotNull().toMutableList()
    private lateinit var view: RoleAccessPickerView

    /**
     * Read on each access, so when available is null the stored places are fetched anew every
     * time.
     */
    private val choices: List<PlaceItem>
        get() = available ?: EntityStore.getAll("place").map(::PlaceItem)

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        view = RoleAccessPickerView.create(ctx, parent)
        root = view.itemView
        return root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        view.onAddClick = ::onAddClick
        view.onRoleClick = { id -> places.firstOrNull { it.id == id }?.let(::remove) }
        render()
    }

    private fun onAddClick() {
        // The set difference relies on PlaceItem equality by entity, so a place already picked is
        // not offered again.
        val offered = choices - places.toSet()
        ListChoiceDialog.create(offered)
            .setMapper { it.name }
            .setListener { place, _ -> add(place) }
            .show(parentComponent.activity.supportFragmentManager, null)
    }

    private fun add(place: PlaceItem) {
        if (single) places.clear()
        places.add(place)
        changed()
    }

    private fun remove(place: PlaceItem) {
        places.remove(place)
        changed()
    }

    private fun changed() {
        onPlacesChanged(places.toList())
        render()
    }

    private fun render() {
        // Tells the view that nothing is left to add. It is always false for a single picker,
        // whose add button must keep offering replacements.
        val allPicked = !single && (choices - places.toSet()).isEmpty()
        view.bindRoles(places.map { RoleAccessPickItemVm(it.id, it.name) }, allPicked)
    }
}
