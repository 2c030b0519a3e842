/*
 * Handles pick actions for video through MediaPicker. Camera and gallery actions build a picker
 * request for the activity and turn the returned Uri into an ImageFilesResult with one entry.
 * Delete is rejected.
 */
package app.media.actions

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Maybe
import app.media3.ImageFilesResult
import app.media3.MediaPickAction
import app.media3.PickResult
import app.media3.MediaPicker
import purpose.Purpose

class MediaPickerActionHandler(
    private val activity: AppCompatActivity
) : ImageActionHandler {
    override fun handle(action: MediaPickAction): Maybe<out PickResult> {
        return when (action) {
            MediaPickAction.CAMERA -> takeVideo()
            MediaPickAction.GALLERY -> pickVideo()
            MediaPickAction.FILE -> pickVideo()
            // DELETE emits an error instead of completing empty, so subscribers must handle
            // onError for it.
            MediaPickAction.DELETE -> Maybe.error(Exception("Unsupported operation: DELETE"))
        }
    }

    private fun takeVideo(): Maybe<ImageFilesResult> {
        val factory = MediaPicker.builder()
        // Builds a picker for taking a video and requests it from the activity. If the Maybe
        // completes with no Uri, map does not run and the result stays empty.
        return factory
            .take(
                Purpose.Take.Video
            ).build()
            .request(activity)
            .map {
                toTakenVideoResult(it)
            }
    }

    /**
     * Wraps the single Uri as a one-item list. The picked-video mapping below builds the same
     * shape.
     */
    private fun toTakenVideoResult(result: Uri): ImageFilesResult {
        return ImageFilesResult(listOf(ImageFilesResult.ImageFileResult(uri = result)))
    }

    private fun pickVideo(): Maybe<ImageFilesResult> {
        return MediaPicker.builder().pick(Purpose.Pick.Video).build()
            .request(activity)
            .map {
                toPickedVideoResult(it)
            }
    }

    private fun toPickedVideoResult(result: Uri): ImageFilesResult {
        return ImageFilesResult(listOf(ImageFilesResult.ImageFileResult(uri = result)))
    }
}
