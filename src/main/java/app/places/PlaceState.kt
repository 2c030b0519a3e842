package app.places

import app.data.Place
import model.EntityObject
import placeinfo.PlaceInfo

/** What a place row shows: the place's name and its kind. */
class PlaceState(val entity: EntityObject) {

    enum class Kind { LOCALITY, BUILDING, FLOOR, ROOM, OTHER }

    val kind: Kind
        get() = Kind.valueOf(PlaceInfo(entity).kind().name)

    val displayName: String
        get() = Place(entity).title
}
