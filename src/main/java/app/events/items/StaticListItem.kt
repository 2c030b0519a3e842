/*
 * Shows a single line of text taken from the model. On click, the row uses the entity's own action
 * when it has one, or else a list action built around the entity.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ComponentStaticListItemBinding
import app.component2.Component
import model.ComponentModel
import model.Action
import app.navigation.ActionFactory
import app.topbar.action
import app.holders.ItemHolder
import app.ui.base.bindText
import app.R

class StaticListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {
    /**
     * The name wins over the title; if both are missing the text is null and the view is bound
     * with null.
     */
    private val text: String? = model.getStringValue("name") ?: model.getStringValue("title")

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentStaticListItemBinding>()

        // Set the values on views
        binding.text.bindText(text)
    }

    override fun resolveClickTarget(): Action? {
        // Without an action on the entity, builds a list action with the text, or an empty string
        // when the text is null, over a one-element list holding this entity.
        return entity.action?.let { it } ?: ActionFactory.entityListAction("text", text ?: "", listOf(entity))
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_static_list_item, group, false)
    }
}
