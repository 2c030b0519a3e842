package currentevents

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The events running now, as an entity list.
 */
class CurrentEventsComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
