package tagging

import app.navigation.ActionFactory
import model.Action
import model.EntityObject

/** The linked chips of an event: its places, each with the places that hold it. */
object TagResolver {

    /** One group per place of [event]: the place first, then its parent places outward. */
    fun tagGroups(event: EntityObject): List<List<Tag>> =
        event.getEntities("place").map { place ->
            generateSequence(place) { it.parent }
                .take(MAX_PLACE_DEPTH)
                .map { Tag(it, it.getTitle()) }
                .toList()
        }

    /** The place screen with the sessions held there, for a place chip; null for other chips. */
    fun actionFor(tag: Tag): Action? =
        if (tag.key.hasEntityType("place")) ActionFactory.placeAction(tag.key) else null

    /** Guards against a parent chain that loops. */
    private const val MAX_PLACE_DEPTH = 10
}
