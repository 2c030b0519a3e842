package photosslider

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The photo slider screen.
 */
class PhotosSliderScreen(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        // The "PHOTOS_SLIDER" component gets the screen's params and entity.
        obj.addRegion("content", ListItemModel.ofType("PHOTOS_SLIDER").apply {
            setProperties(obj.properties())
            if (obj.hasEntity()) setEntity(obj.entity)
        })
    }
}
