package app.calendar4

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The meeting list screen.
 */
class MeetingListScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "MEETING_LIST" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("MEETING_LIST").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
