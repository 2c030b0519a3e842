package usersearch

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The screen that searches users to award points to.
 */
class PointUserSearchScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "pointUserSearch" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("pointUserSearch").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
