/*
 * Shows a ticket product as a single-column cell in a staggered grid. The raw data is wrapped as a
 * product and converted once into a view model, whose image, name and price are bound to the
 * layout.
 */
package app.productgrid

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.R
import app.component2.Component
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import databinding.ProductGridItemBinding
import model.ComponentModel
import app.holders.ItemHolder
import app.events.items.BaseListItem
import app.ticket.ProductEntity as TicketProduct
import app.images.applyImageType
import app.ui.base.bindText

/**
 * View Holder for product item to be displayed in grid
 */
class ProductGridItem(
    source: ComponentModel<*, *>,
    parent: Component
) : BaseListItem(source, parent) {

    /**
     * Built once at construction, so later changes to rawData are not reflected in the cell.
     */
    private val vm = ListGridProductVm.fromProduct(context, TicketProduct(rawData))

    override fun bindData(context: Context, holder: ItemHolder, data: Bundle?, isPreview: Boolean) {
        super.bindData(context, holder, data, isPreview)
        // The holder's binding must come from the product grid item layout, or this cast throws.
        val binding = holder.binding as ProductGridItemBinding
        Glide.with(context)
            .load(vm.imageUrl)
            .applyImageType(context, ImageType.COMPANY_LOGO)
            .into(binding.image)

        binding.name.bindText(vm.name)
        binding.price.bindText(vm.price)
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.component_product_list_grid_item, parent, false)
    }

    override fun applySpan(view: View, params: StaggeredGridLayoutManager.LayoutParams) {
        // False keeps the cell within one column instead of spanning the whole row.
        params.isFullSpan = false
        view.layoutParams = params
    }

    override fun equals(other: Any?): Boolean {
        // Items compare by their view model only, so two products with the same name, price and
        // image are equal.
        return other is ProductGridItem && other.vm == vm
    }
}
