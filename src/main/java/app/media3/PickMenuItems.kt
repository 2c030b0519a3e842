/*
 * Builds the photo/video choice dialog. Its item tags are plain Ints that MediaPicker matches
 * against photoOptionId and videoOptionId.
 */
package app.media3

import res.DrawableIds
import res.StringIds
import app.ui.menu.DialogMenu
import app.ui.menu.DialogMenuBuilder
import app.ui.menu.DialogMenuItem

object PickMenuItems {
    val photoOptionId = 1
    val videoOptionId = 2
    /**
     * Tag 1 must equal photoOptionId; if only one of them is changed, MediaPicker throws on this
     * selection.
     */
    private val PHOTO_ITEM = DialogMenuItem(
            DrawableIds.ic_camera_pick,
            StringIds.feed_take_photo,
            tag = 1
    )
    /**
     * Tag 2 pairs with videoOptionId in the same way.
     */
    private val VIDEO_ITEM = DialogMenuItem(
            DrawableIds.ic_video_take,
            StringIds.feed_take_video,
            tag = 2
    )


    /**
     * With no items passed, the menu offers photo then video. A null title is handed to the
     * builder as is.
     */
    fun createMenu(title: String?=null
                   , vararg items: DialogMenuItem = arrayOf(PHOTO_ITEM, VIDEO_ITEM)): DialogMenu {
        val builder = DialogMenuBuilder()
        builder.setTitle(title)
        builder.setItems(items.toList())
        return builder.build()
    }
}
