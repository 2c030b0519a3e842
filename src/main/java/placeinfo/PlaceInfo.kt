package placeinfo

import app.data.Place
import model.EntityObject

/** The kind of a place entity, read from its entity type and the places inside it. */
class PlaceInfo(private val entity: EntityObject) {

    enum class Kind { LOCALITY, BUILDING, FLOOR, ROOM, OTHER }

    /** A "place" that holds other places is a locality; building, floor and room go by type. */
    fun kind(): Kind = when (entity.type) {
        Place.Type.BUILDING -> Kind.BUILDING
        Place.Type.FLOOR -> Kind.FLOOR
        Place.Type.ROOM -> Kind.ROOM
        Place.PLACE -> if (Place(entity).childPlaces.isNotEmpty()) Kind.LOCALITY else Kind.OTHER
        else -> Kind.OTHER
    }
}
