/*
 * Holds an optional primary place together with a list of places.
 */
package app.entity.card

import app.data.Place

class PlaceList (
    val primary: Place? = null,
    val places: List<Place> = emptyList(),
)
