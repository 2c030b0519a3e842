package place

import model.EntityObject

/**
 * An entity read as a located place: it shares the entity's record, so it can stand wherever the
 * entity does. The first address line is the "address" field, the second the city and area.
 */
open class AddressModel(entity: EntityObject) : EntityObject(entity.record()) {

    /** The entity itself, for calls that take a plain entity. */
    fun entity(): EntityObject = this

    val address: String
        get() = getString("address")

    val city: String
        get() = getString("city")

    val area: String
        get() = getString("area")

    fun primaryAddress(): String = address

    /** City and area joined by ", ", leaving out blank ones. */
    fun secondaryAddress(): String = listOf(city, area).filter { it.isNotBlank() }.joinToString(", ")
}
