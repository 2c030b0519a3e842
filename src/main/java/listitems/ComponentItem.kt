package listitems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.Component
import app.core.getScreenRequest
import app.events.items.BaseListItem
import app.holders.ItemHolder
import app.ui.base.bindText
import databinding.ComponentDefaultListItemBinding
import model.Action
import model.ComponentModel
import views.setTextOrHide

/**
 * A row of an entity list: the entity's title and description. [spec] carries the row's expanded
 * state; a [sleeping] row was built with its list's updaters paused on start.
 */
open class ComponentItem(
    obj: ComponentModel<*, *>,
    component: Component?,
    val spec: ComponentSpec? = null,
    val sleeping: Boolean = false
) : BaseListItem(obj, component) {

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentDefaultListItemBinding>()
        binding.title.bindText(entity.getTitle())
        binding.description.setTextOrHide(entity.getString("description"))
    }

    /** A menu entry opens the screen its "screenId" names. */
    override fun resolveClickTarget(): Action? = entity.getScreenRequest() ?: super.resolveClickTarget()

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_default_list_item, group, false)
    }
}
