/*
 * A list row for an audio asset that fills the shared default list-item layout and, on tap, opens
 * the audio's URL through a view-URI action. bindData lets the base class bind first, then writes
 * the entity's title and description into the layout's binding.
 */
package app.asset.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.Component
import app.events.items.BaseListItem
import app.holders.ItemHolder
import app.media2.AudioItem
import app.navigation.ActionFactory
import app.ui.base.bindText
import databinding.ComponentDefaultListItemBinding
import model.Action
import model.ComponentModel
import views.setTextOrHide

/** An audio asset row: its title and description; a tap opens the audio's url. */
class AssetAudioListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        // The base bind runs first. The title and description below are then set on the holder's
        // binding of the default list-item layout.
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentDefaultListItemBinding>()
        binding.title.bindText(entity.getTitle())
        binding.description.setTextOrHide(entity.getString("description"))
    }

    /**
     * The target is built from the current entity each time it is asked for, through AudioItem's
     * audioUrl. It is not cached.
     */
    override fun resolveClickTarget(): Action = ActionFactory.viewUriAction(AudioItem(entity).audioUrl)

    override fun createView(context: Context, group: ViewGroup?): View {
        // The layout is inflated with attachToRoot false, so the group only supplies layout params
        // and does not receive the view here.
        return LayoutInflater.from(context).inflate(R.layout.component_default_list_item, group, false)
    }
}
