package placeevents

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The events of a place, as an entity list.
 */
class PlaceEventsSectionComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
