package channel

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * A channel's screen.
 */
class ChannelScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "channel" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("channel").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
