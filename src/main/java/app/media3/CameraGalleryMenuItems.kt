/*
 * Builds the camera/gallery choice dialog. Each item's tag is a MediaPickAction machineName, which
 * ImagePickerFlow turns back into an action with fromMachineName.
 */
package app.media3

import res.DrawableIds
import res.StringIds
import app.ui.menu.DialogMenu
import app.ui.menu.DialogMenuBuilder
import app.ui.menu.DialogMenuItem

object CameraGalleryMenuItems {


    private val CAMERA_ITEM = DialogMenuItem(
            DrawableIds.ic_camera_pick,
            StringIds.component_my_profile_pick_image_from_camera,
            tag = MediaPickAction.CAMERA.machineName
    )
    private val GALLERY_ITEM = DialogMenuItem(
            DrawableIds.ic_gallery_pick,
            StringIds.component_my_profile_pick_image_from_gallery,
            tag = MediaPickAction.GALLERY.machineName
    )
    /**
     * Shares the gallery icon and label with GALLERY_ITEM; only its tag differs, so choosing it
     * yields FILE.
     */
    private val FILE_ITEM = DialogMenuItem(
            DrawableIds.ic_gallery_pick,
            StringIds.component_my_profile_pick_image_from_gallery,
            tag = MediaPickAction.FILE.machineName
    )
    private val DELETE_ITEM = DialogMenuItem(
            DrawableIds.ic_delete,
            StringIds.delete,
            tag = MediaPickAction.DELETE.machineName
    )
        /**
         * With no items passed, the menu offers camera then gallery. A null title is handed to the
         * builder as is.
         */
        fun createMenu(title: String?=null,
                       vararg items: DialogMenuItem = arrayOf(CAMERA_ITEM, GALLERY_ITEM)): DialogMenu {
        val builder = DialogMenuBuilder()
        builder.setTitle(title)
        builder.setItems(items.toList())
        return builder.build()
    }
}
