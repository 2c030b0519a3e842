package pointcontacts

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The screen of the user's contacts for points.
 */
class PointUserContactsListScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "pointUserContactsList" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("pointUserContactsList").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
