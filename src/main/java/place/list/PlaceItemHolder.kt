/*
 * Binds one place row in a list. The view model is derived once from the holder's entity, and each
 * bindData call pushes its badge, title and address into the item_place binding. Equality compares
 * those data-class view models, so holders for places with the same program id, title and address
 * count as equal.
 */
package place.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import app.events.items.BaseListItem
import databinding.ItemPlaceBinding
import app.holders.ItemHolder
import views.setTextOrHide
import model.ComponentModel
import places.PlaceData
import res.LayoutIds
import program.ui.ProgramBadgeHelper

class PlaceItemHolder(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj,component) {
    /**
     * Kept in a val, so later edits to the entity do not reach the row on rebind.
     */
    private val placeVm = ListPlaceVm.fromPlace(PlaceData(entity))

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, creating: Boolean) {
        // The base binding runs first, and only then is the ItemPlaceBinding fetched from the
        // holder.
        super.bindData(ctx, parentHolder, bundle, creating)
        val binding = parentHolder.getBinding<ItemPlaceBinding>()
        ProgramBadgeHelper.loadBadge(placeVm.programId, binding.badge)

        binding.title.text = placeVm.title
        binding.address.setTextOrHide(placeVm.address)
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_place, parent, false)
        return view
    }

    override fun equals(other: Any?): Boolean = other is PlaceItemHolder && other.placeVm == this.placeVm
}
