package app.calendar4

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * The user's meetings, as a list of meeting entities.
 */
class MeetingListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
