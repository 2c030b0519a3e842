/*
 * Renders one product row in a list. The view model is built once from the entity, bindData fills
 * the holder's image, title and price, and it sets the checked state from the bookmark flag. The
 * favorite checkbox is shown or hidden when the row view is inflated.
 */
package app.product

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.R
import app.zalvero.loadWithPlaceholder as loadImage
import app.events.items.BaseListItem
import app.ticket.ProductEntity
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import app.component2.Component
import favorite.FavoriteManager
import app.holders.ItemHolder
import model.ComponentModel
import app.ui.base.bindText
import views.setVisible

class ProductComponent(
    obj: ComponentModel<*, *>,
    parent: Component?
) : BaseListItem(obj, parent) {

    /**
     * Built once at construction, so later changes to the product or its bookmark state are not
     * seen by this instance.
     */
    private val vm = ListProductVm.create(activity, ProductEntity(entity))

    override fun bindData(
        ctx: Context,
        parentHolder: ItemHolder,
        bundle: Bundle?,
        checked: Boolean
    ) {
        super.bindData(ctx, parentHolder, bundle, checked)
        // Runs after super.bindData, using the bookmark flag captured in vm.
        setCheckedState(parentHolder, vm.favorite)
        (parentHolder as ProductViewHolder).run {
            Glide.with(ctx)
                .load(vm.imageUrl)
                .loadImage(ctx, ImageType.COMPANY_LOGO)
                .into(image)
            title.bindText(vm.name)
            price.bindText(vm.price)
        }
    }

    override fun createHolder(view: View): ItemHolder = ProductViewHolder(view)

    override fun createItemView(context: Context, group: ViewGroup?): View {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.item_product_component, group, false)

        view.findViewById<CheckBox>(R.id.favorite_btn).apply {
            setVisible(FavoriteManager.canFavoriteOnSelfProfile(this@ProductComponent, "product"))
        }

        return view
    }

    /**
     * Equality and hash both come from vm, so two components for different product ids are equal
     * when name, price, image and favorite all match.
     */
    override fun equals(other: Any?): Boolean {
        return other is ProductComponent && other.vm == this.vm
    }

    override fun hashCode(): Int = vm.hashCode()
}
