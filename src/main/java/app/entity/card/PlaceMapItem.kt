/*
 * Wraps a place record as a map marker set for matching, building the marker once at construction
 * from the entity's "coordinates" string. The item is active only when that string gave at least
 * one point.
 */
package app.entity.card

import android.graphics.PointF
import polygonal.Matchable
import model.EntityObject
import app.data.Place as PlaceData
import markers.MarkerSet

class PlaceMapItem(val place: PlaceData) : Matchable<MarkerSet> {
    /**
     * Built in the initializer, so parsing runs during construction and a non-numeric coordinate
     * throws NumberFormatException there.
     */
    private val marker: MarkerSet = buildMarker(place)

    override val item: MarkerSet get() = marker
    override val isActive: Boolean get() = marker.coordinates.isNotEmpty()

    // "x:y;x:y;..." pairs; entries that do not split into exactly two parts are skipped
    fun parseCoordinates(entity: EntityObject): List<PointF> {
        // Example: "1.5:2;3:4;" loses its trailing empty entry and gives two points, while an
        // entry "5" has one part and is dropped.
        val coordinates = entity.getString("coordinates")
        return coordinates
            .split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().asSequence()
            .map { pair -> pair.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() }
            .filter { arr -> arr.size == 2 }
            .map { array -> PointF(array[0].toFloat(), array[1].toFloat()) }
            .toList()
    }

    private fun buildMarker(place: PlaceData): MarkerSet {
        // The third MarkerSet argument is true only if the entity has at least one of these four
        // types.
        val hasKnownType = place.entity.hasAnyType("event", "contest", "exhibit", "organization")
        return MarkerSet(parseCoordinates(place.entity), true, hasKnownType)
    }
}
