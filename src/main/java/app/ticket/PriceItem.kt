package app.ticket

import model.EntityObject

/** One price of a product or place: its title, description, amount, currency and buy link. */
class PriceItem(private val entity: EntityObject) {
    fun title(): String = entity.getTitle()

    fun description(): String = entity.getString("description")

    fun price(): Double = entity.getDouble("price")

    fun currency(): String = entity.getString("currency")

    fun priceLink(): String = entity.getString("link")
}
