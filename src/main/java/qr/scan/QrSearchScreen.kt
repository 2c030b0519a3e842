/*
 * Builds the QR search screen: it gives the screen model a fullscreen content layout and a single
 * "content" region. That region holds one list item of type "pointUserSearchByQr", which is the
 * only content added.
 */
package qr.scan

import app.navigation.Entity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.RegionScope
import model.ScreenComponent
import screen.layout.ScreenComponentBase

class QrSearchScreen(obj: ScreenComponent,
                     screen: ScreenActivity)
    : ScreenComponentBase(obj, screen) {

    init {
        val layout = Entity.create("content_fullscreen")
        obj.layout = layout
        val contentRegion = RegionScope("content")
        contentRegion.addModel(createQrSearchBar())
        obj.addRegion(contentRegion)
    }

    private fun createQrSearchBar(): ListItemModel {
        return ListItemModel().apply {
            type = "pointUserSearchByQr"
        }
    }
}
