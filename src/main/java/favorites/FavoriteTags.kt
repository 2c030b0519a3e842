package favorites

import app.events.hasEventTag
import model.EntityObject
import app.events.setEventTag as markFavorite

/** Whether the entity is marked favourite on this device; setting it marks or unmarks it. */
var EntityObject.isFavorite: Boolean
    get() = hasEventTag()
    set(value) = markFavorite(value)

fun setEventTag(entity: EntityObject, favorite: Boolean) {
    entity.markFavorite(favorite)
}
