package featurescreens

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The screen that offers the next event to choose.
 */
class FireNextEventChooseScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "fire_next_event_choose" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("fire_next_event_choose").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
