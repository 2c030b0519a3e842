/*
 * Shows a leaderboard entry in the shared default row layout. bindData builds the title from the
 * entry's place and title, and puts the rating below it.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.Component
import app.holders.ItemHolder
import app.ui.base.bindText
import databinding.ComponentDefaultListItemBinding
import model.ComponentModel
import views.setTextOrHide

/** A leaderboard row: the place and name, and the rating below. */
class LeaderListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentDefaultListItemBinding>()
        // Null or blank parts are dropped and the rest are joined with ". ". For example, place
        // "3" and title "Team Red" give "3. Team Red", and with no place the result is only the
        // title.
        binding.title.bindText(listOf(entity.getStringOrNull("place"), entity.getTitle()).filterNot { it.isNullOrBlank() }.joinToString(". "))
        // The rating is read as a string under "rating" and may be null.
        binding.description.setTextOrHide(entity.getStringOrNull("rating"))
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_default_list_item, group, false)
    }
}
