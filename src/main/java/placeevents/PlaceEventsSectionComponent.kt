package placeevents

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel
import store.EntityStore

/**
 * The events of a place, as an entity list: the stored events related to the model's place.
 */
class PlaceEventsSectionComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent) {
    init {
        obj.entities = EntityStore.getAll("event").filter { it.hasRelation("place", obj.entity.id) }.toMutableList()
    }
}
