/*
 * Renders one company entry as a small list row. createView inflates the row layout, and bindData
 * first runs the base binding, then fills the title text and loads the image into the row through
 * Glide. Two rows are equal when they wrap equal item data, and the row resolves no click target.
 */
package company

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import databinding.ComponentCompanyListItemSmallBinding
import app.model.ClickTarget
import app.holders.ItemHolder
import app.events.items.BaseListItem
import resources.R
import ui.loadImage

class CompanyListItemSmall(private val item: CompanyItemData) :
    BaseListItem(null, null) {

    override fun bindData(
        ctx: Context,
        parentHolder: ItemHolder,
        bundle: Bundle?,
        flag: Boolean
    ) {
        super.bindData(ctx, parentHolder, bundle, flag)
        // The cast assumes the holder was built from this item's own layout, so another binding
        // type throws ClassCastException here.
        val binding = parentHolder.binding as ComponentCompanyListItemSmallBinding

        binding.title.text = item.title

        Glide.with(ctx)
            .loadImage(item.image)
            .into(binding.image)
    }


    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.component_company_list_item_small, group, false)
    }

    override fun equals(other: Any?): Boolean {
        return other is CompanyListItemSmall && other.item == item
    }
    override fun resolveClickTarget(): ClickTarget? = null
}
