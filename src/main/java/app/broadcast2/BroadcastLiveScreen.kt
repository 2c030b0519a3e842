package app.broadcast2

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The live broadcast screen.
 */
class BroadcastLiveScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "broadcastLive" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("broadcastLive").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
