package hb

import app.core.TagManager
import app.data.Place
import aq.GeoMapPlace
import model.EntityObject

/** Turns place entities into the places a map shows. */
object PlacesOverlayBuilder {

    /**
     * The [entities] that have both a "latitude" and a "longitude", in their order; the others have
     * no spot on a map. The drawn map marks every place alike, so it reads no tags from [tagManager].
     */
    @Suppress("UNUSED_PARAMETER")
    fun build(tagManager: TagManager, entities: List<EntityObject>): List<GeoMapPlace> =
        entities
            .filter { it.has("latitude") && it.has("longitude") }
            .map(::Place)
            .map { GeoMapPlace(it.id, it.name, it.latitude, it.longitude) }
}
