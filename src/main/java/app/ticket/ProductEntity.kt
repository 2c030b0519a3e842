package app.ticket

import model.EntityObject

/** A product: its name, picture and, when it has one, its price. */
class ProductEntity(val entity: EntityObject) {

    val id: Int
        get() = entity.getId()

    val name: String
        get() = entity.getTitle()

    val imageUrl: String
        get() = entity.getString("imageUrl")

    /** The price, or null for a product without one. */
    val price: PriceItem?
        get() = if (entity.has("price")) PriceItem(entity) else null
}
