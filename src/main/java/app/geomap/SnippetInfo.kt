/*
 * Holds a place with its allowed events and gives value equality over both fields. List equality
 * compares elements in order, so the same events in a different order make two instances unequal.
 */
package app.geomap

import app.place.AllowedEvent
import app.data.Place

class SnippetInfo(
    val place: Place,
    val allowedEvents: List<AllowedEvent>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnippetInfo) return false

        if (place != other.place) return false
        if (allowedEvents != other.allowedEvents) return false

        return true
    }

    /**
     * Combines both fields with multiplier 31, matching the fields used by equals.
     */
    override fun hashCode(): Int {
        var result = place.hashCode()
        result = 31 * result + allowedEvents.hashCode()
        return result
    }


    override fun toString(): String {
        return "GeoMapSnippetInfo(place=$place, allowedEvents=$allowedEvents)"
    }
}
