/*
 * Picks photos or video through a camera/gallery menu shown by RxPaparazzoImagePicker and converts
 * the results to Uris. The handler is chosen from the MediaType, and the single flag matters only
 * for photos. Activity results play no part, because the picker flow delivers results itself.
 */
package app.media.picker

import android.content.Intent
import android.net.Uri
import base.HostActivity
import app.media.actions.BaseImageActionHandler
import app.media.actions.ImageActionHandler
import app.media.actions.MediaPickerActionHandler
import app.media3.CameraGalleryMenuItems
import app.media3.ImageFilesResult
import app.media3.MediaType
import app.media3.RxPaparazzoImagePicker
import io.reactivex.Maybe

class MediaTypePicker(private val mediaTypePickAction: MediaType) : FilePicker {
    override fun pickFiles(activity: HostActivity, single: Boolean): Maybe<List<Uri>> {
        return showAndGetFileResults(activity, single)
            .map { it.extractUris() }
    }
    
    private fun showAndGetFileResults(activity: HostActivity, single: Boolean): Maybe<ImageFilesResult> {
        val menu = CameraGalleryMenuItems.createMenu()
        // VIDEO always uses MediaPickerActionHandler whatever single says. PHOTO uses the
        // single-photo or multiple-photo handler.
        val resolver: ImageActionHandler = when (mediaTypePickAction) {
            MediaType.VIDEO -> MediaPickerActionHandler(activity)
            MediaType.PHOTO -> if (single) {
                BaseImageActionHandler.singlePhoto(activity)
            } else BaseImageActionHandler.multiplePhotos(activity)
        }
        return RxPaparazzoImagePicker(activity).pick(menu, resolver)
            .map { it as ImageFilesResult }
    }
    
    private fun ImageFilesResult.extractUris(): List<Uri> {
        val imageResults = results
        // Results without a Uri are dropped, so the list can be shorter than the number of results
        // or empty.
        val uris = imageResults.mapNotNull { it.uri }
        return uris
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arrive through the picker flow, not through activity results
    }
}
