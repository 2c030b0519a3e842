package pointshistory

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The user's points transactions, as an entity list.
 */
class PointsHistoryComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
