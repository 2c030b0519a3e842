/*
 * Shows a place as a short row with an icon picked by the place's kind and its display name. On
 * click, the row can send the user to place actions instead of the default target. That depends on
 * two settings flags and on whether an exhibit or partner ancestor exists.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.databinding.ComponentPlaceShortBinding
import app.component2.Component
import model.ComponentModel
import model.Action
import app.places.PlaceState
import app.places.PlaceActions
import exhibit.ExhibitComponent as ExhibitRole
import app.partners.PartnerRole
import app.holders.ItemHolder
import settings.SettingsManager
import app.R
import extensions.inflater

class PlaceListItem(co: ComponentModel<*, *>, component: Component?) : BaseListItem(co, component) {
    /**
     * Built once from the entity; both the icon choice and the click target read this same state.
     */
    private val placeState = PlaceState(entity)

    /**
     * Building and locality share the map icon, floor and room get their own indoor icons, and any
     * other kind falls back to the map icon.
     */
    private fun getMenuRes(placeUi: PlaceState): Int {
        return when (placeUi.kind) {
            PlaceState.Kind.BUILDING,
            PlaceState.Kind.LOCALITY -> R.drawable.map_menu
            PlaceState.Kind.FLOOR -> R.drawable.indoor_menu
            PlaceState.Kind.ROOM -> R.drawable.indoor_menu2
            else -> R.drawable.map_menu
        }
    }

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val vh = parentHolder.getBinding<ComponentPlaceShortBinding>()
        // Glide is given a drawable resource id here, not a URL.
        Glide.with(ctx).load(getMenuRes(placeState)).into(vh.image)
        vh.name.text = placeState.displayName
    }

    /**
     * The exhibit check runs first; inside an exhibit with its flag off, the partner check still
     * runs. When PlaceActions.create returns null, the base target is used instead.
     */
    override fun resolveClickTarget(): Action? {
        return SettingsManager.instance().let { s ->
            if (hasAncestorOfType(ExhibitRole::class.java) && s.forceToExhibitOnPlace) {
                PlaceActions.create(placeState) ?: super.resolveClickTarget()
            } else if (hasAncestorOfType(PartnerRole::class.java) && s.forceToPartnerOnPlace) {
                PlaceActions.create(placeState) ?: super.resolveClickTarget()
            } else {
                super.resolveClickTarget()
            }
        }
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return context.inflater.inflate(R.layout.component_place_short, group, false)
    }
}
