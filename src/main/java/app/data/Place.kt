package app.data

import model.EntityObject
import model.Image
import app.ticket.Sponsor
import app.ticket.Ticket
import place.AddressModel

/**
 * A "place" entity: a venue, building, floor or room. Places nest through their parent; a place's
 * sub-places are its children that are places too.
 */
class Place(entity: EntityObject) : AddressModel(entity) {

    val entity: EntityObject
        get() = this

    val name: String
        @JvmName("placeName") get() = getName()

    val title: String
        @JvmName("placeTitle") get() = getTitle()

    fun title(): String = title

    /** The second line under the title: the description, or the address when there is none. */
    fun subtitle(): String = description.ifBlank { address }

    val description: String
        get() = getString("description")

    val latitude: Double
        get() = getDouble("latitude")

    val longitude: Double
        get() = getDouble("longitude")

    /** The enclosing place, or null at the top. */
    override val parent: Place?
        get() = super.parent?.let(::Place)

    fun parentPlace(): Place? = parent

    /** Tells places apart across types: "type:id". */
    fun key(): String = "$type:$id"

    /** The places directly inside this one: its children of a place type. */
    val childPlaces: List<Place>
        get() = children.filter { it.type in TYPES }.map(::Place)

    fun subPlaces(): List<Place> = childPlaces

    /** The place's stored "image" entity (its floor plan for rooms and floors), or null. */
    fun image(): Image? = getEntity("image")?.let(::Image)

    /** Related entities of the given types. */
    fun relatedEntities(vararg types: String): List<EntityObject> = getRelated(*types)

    fun entitiesOfTypes(vararg types: String): List<EntityObject> = getRelated(*types)

    /** The place's residents: its related tickets. */
    @get:JvmName("residentTickets")
    val entities: List<Ticket>
        get() = getRelated("ticket").map(::Ticket)

    /** The place's partners: its related sponsors. */
    val sponsors: List<Sponsor>
        get() = getRelated("sponsor").map(::Sponsor)

    /** The place's own fields. */
    val attributes: EntityObject
        get() = this

    /** The entity types of places that are levels of a building. */
    object Type {
        const val BUILDING = "building"
        const val FLOOR = "floor"
        const val ROOM = "room"
    }

    companion object {
        const val PLACE = "place"

        /** Every entity type that is a place. */
        val TYPES = listOf(PLACE, Type.BUILDING, Type.FLOOR, Type.ROOM)
    }
}
