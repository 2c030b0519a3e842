package app.calendar4

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel
import q6.BaseComponent

/**
 * Authorized users to pick from, as a list of user entities (those the server lists as authorized).
 */
class UserListPickerFragment(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent) {
    init {
        if (obj.getEntities().isEmpty()) obj.getEntities().add(BaseComponent.createRequestEntity("user/list?authorized=true"))
    }
}
