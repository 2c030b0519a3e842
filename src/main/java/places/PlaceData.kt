package places

import app.data.Place
import model.EntityObject

/** A place entity read for lists and maps. */
class PlaceData(val entity: EntityObject) {

    val title: String
        get() = entity.getTitle()

    val programId: Int?
        get() = entity.programId

    val address: String
        get() = entity.getString("address")

    /** The place this one lies in (a building of a room), or null. */
    val parent: PlaceData?
        get() = entity.parent?.takeIf { it.type in Place.TYPES }?.let(::PlaceData)

    /** [value] of the parent place and of this one, "Parent, Child"; blank parts are left out. */
    fun resolveTitle(value: (PlaceData) -> String): String =
        listOfNotNull(parent?.let(value), value(this)).filter { it.isNotBlank() }.joinToString(", ")
}
