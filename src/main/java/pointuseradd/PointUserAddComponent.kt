package pointuseradd

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * Adding points to a user: title and text; without a title, the name of the user
 * ([app.navigation.ActionFactory.pointUserAddAction]'s "USER_NAME").
 */
class PointUserAddComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent) {

    override fun title(): String =
        super.title().ifBlank { if (componentObject.hasEntity()) componentObject.entity.getString("USER_NAME") else "" }
}
