package app.feed

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Questions, as an entity list.
 */
class QuestionListScreen(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
