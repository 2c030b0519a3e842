package place

import model.EntityObject

/** A "place" entity as a picked item, shown by its name; items of the same place are equal. */
class PlaceItem(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val name: String
        get() = entity.getString("name")

    override fun equals(other: Any?): Boolean = other is PlaceItem && other.entity == entity

    override fun hashCode(): Int = entity.hashCode()
}
