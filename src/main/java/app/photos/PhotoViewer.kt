package app.photos

import android.app.Activity
import actions.execute
import app.media2.ImageItem
import app.navigation.ActionFactory

/** Opens one photo full screen in the photo slider. */
class PhotoViewer private constructor(private val photo: ImageItem) {

    /** Shows the photo over the screen in front of [activity]. */
    fun show(activity: Activity) {
        ActionFactory.photosAction(photo.entity, listOf(photo.entity)).execute()
    }

    companion object {
        fun create(photo: ImageItem): PhotoViewer = PhotoViewer(photo)
    }
}
