/*
 * Turns a ticket product into display values for a grid cell; the price is formatted with the
 * context and stays null when the product has none. Data class equality compares all three fields.
 */
package app.productgrid

import android.content.Context
import app.ticket.ProductEntity as TicketProduct
import util.PriceFormatter

/**
 * View model for grid item
 */
data class ListGridProductVm(
    val name: String,
    val price: String?,
    val imageUrl: String
) {
    companion object {
        fun fromProduct(context: Context, product: TicketProduct): ListGridProductVm {
            return ListGridProductVm(
                name = product.name,
                price = product.price?.let { PriceFormatter.formatPrice(context, it) },
                imageUrl = product.imageUrl
            )
        }
    }
}
