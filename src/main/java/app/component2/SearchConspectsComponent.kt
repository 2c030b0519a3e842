package app.component2

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Synopses found by the search, as an entity list.
 */
class SearchConspectsComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
