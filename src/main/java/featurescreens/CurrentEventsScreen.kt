package featurescreens

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The current-events list screen ("list" with isCurrentEvents).
 */
class CurrentEventsScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "list" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("list").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
