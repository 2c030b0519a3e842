/*
 * Turns a ProductEntity into the display values of a product list row: name, formatted price,
 * image URL and bookmark flag. Because it is a data class, two instances are equal when all four
 * values match.
 */
package app.product

import android.content.Context
import app.zalvero.ViewUtils
import app.component.formatPriceOf
import app.core.UserTagManager as TheBookmarkManager
import app.ticket.ProductEntity

data class ListProductVm(
    val name: String,
    val price: String?,
    val imageUrl: String,
    val favorite: Boolean
) {

    companion object Factory {
        /**
         * The price stays null when the product has none, and the favorite flag is read from the
         * bookmark manager once, at creation.
         */
        fun create(ctx: Context, product: ProductEntity): ListProductVm {
            return ListProductVm(
                name = product.name,
                price = product.price?.let { ViewUtils.formatPriceOf(ctx, it) },
                imageUrl = product.imageUrl,
                favorite = TheBookmarkManager.instance.isBookmarked(product.id)
            )
        }
    }

}
