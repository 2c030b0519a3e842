package pointuseradd

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The screen that adds points to a user.
 */
class PointUserAddScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "pointUserAdd" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("pointUserAdd").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
