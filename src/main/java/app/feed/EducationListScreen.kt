package app.feed

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Education entries, as an entity list.
 */
class EducationListScreen(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
