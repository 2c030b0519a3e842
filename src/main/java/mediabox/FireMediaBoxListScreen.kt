package mediabox

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The media-box list screen.
 */
class FireMediaBoxListScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "fireMediaBoxList" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("fireMediaBoxList").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
