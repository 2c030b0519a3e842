/*
 * Inflates the shared default list-item layout, wraps it in its generated binding and fills the
 * title and description from the component's entity when the view is created.
 */
package app.component2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.navigation.ActionFactory
import app.ui.base.bindText
import databinding.ComponentDefaultListItemBinding
import model.ComponentModel
import views.setTextOrHide

/** A menu entry in a screen region: its title and description; a tap opens its entity. */
class MenuComponent(obj: ComponentModel<*, *>, parent: Component?) : ComponentOwner(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val binding = ComponentDefaultListItemBinding.bind(
            LayoutInflater.from(ctx).inflate(R.layout.component_default_list_item, group, false)
        )
        binding.title.bindText(entity.getTitle())
        binding.description.setTextOrHide(entity.getString("description"))
        // The entity is read again when tapped, so an entity set through updateEntity after
        // creation is the one opened.
        binding.root.setOnClickListener { dispatchAction(ActionFactory.entityAction(entity)) }
        return binding.root
    }
}
