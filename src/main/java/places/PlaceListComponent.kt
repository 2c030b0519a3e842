package places

import model.EntityObject
import model.ViewComponent

/** Models of the view that shows a set of places, on the map or as a list. */
object PlaceListComponent {

    /**
     * The places on a "map" view when [showMap], else in a "list"; [selectedPlace] is the one the
     * map starts at, and [pickMode] lets the user pick a place.
     */
    fun create(
        selectedPlace: EntityObject? = null,
        places: List<EntityObject>,
        showMap: Boolean = false,
        pickMode: Boolean = false
    ): ViewComponent =
        ViewComponent().apply {
            type = if (showMap) "map" else "list"
            entities = places.toMutableList()
            put("pickMode", pickMode)
            if (selectedPlace != null) {
                put("INITIAL_PLACE_ID", selectedPlace.id)
            }
        }
}
