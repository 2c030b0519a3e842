/*
 * Shows related places as list rows built from item wrappers rather than a recycler. By default
 * the places are the session entity's "place" relations, each wrapped in an AddressModel. Each
 * place goes ListItemModel, then PlaceListItem, then ItemWrapper, and the items are registered
 * with the parent in init.
 */
package app.component

import adapter.ItemWrapper
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import app.events.items.PlaceListItem
import model.ListItemModel
import listcreator.DefaultListCreator
import listcreator.ListCreator
import place.AddressModel
import sections.ListSectionComponent

class PlaceListSectionComponent(
    parent : BaseComponent,
    places: List<AddressModel> = parent.screenModel().entity().getRelated("place").map { AddressModel(it) },
    listCreator: ListCreator = DefaultListCreator()
) : ListSectionComponent(parent , listCreator)  {

    private val _placeItems = places
        .map { ListItemModel(it) }
        .map { PlaceListItem(it, parent) }
        .map { ItemWrapper(it) }

    init {
        // Registration happens at construction, before any view exists, and runs even when the
        // list is empty.
        parent.registerListItems(_placeItems.map { it.item() })
    }

    override fun shouldShow(): Boolean {
        return _placeItems.isNotEmpty()
    }

    override fun createViews(ctx: Context, parent: ViewGroup): List<View> {
        return _placeItems.map {
            // Each wrapper creates a holder in the parent group, binds it with an empty payload
            // list, and returns the holder's view.
            val h = it.createHolder(parent)
            it.bindHolder(h , arrayListOf())
            h.view()
        }
    }
}
