package app.calendar4

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Authorized users to pick from, as a list of user entities.
 */
class UserListPickerFragment(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
