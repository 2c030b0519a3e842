package app.media.actions

import android.net.Uri
import f.b_2
import h30.m_2
import app.media3.ImageFilesResult
import app.media3.MediaPickAction
import app.media3.PickResult
import app.media3.MediaPicker
import purpose.Purpose

class MediaPickerActionHandler(
    private val activity: b_2
) : ImageActionHandler {
    override fun handle(action: MediaPickAction): m_2<out PickResult> {
        return when (action) {
            MediaPickAction.CAMERA -> takeVideo()
            MediaPickAction.GALLERY -> pickVideo()
            // FILE and GALLERY both open the video picker.
            MediaPickAction.FILE -> pickVideo()
            // DELETE has no meaning for video; it yields an error result rather than throwing.
            MediaPickAction.DELETE -> m_2.l(Exception("Unsupported operation: DELETE"))
        }
    }

    private fun takeVideo(): m_2<ImageFilesResult> {
        val factory = MediaPicker.builder()
        return factory
            .take(
                Purpose.Take.Video
            ).build()
            .request(activity)
            .s {
                toTakenVideoResult(it)
            }
    }

    /**
     * Wraps the single captured Uri as a one-item list to match the image result shape.
     */
    private fun toTakenVideoResult(result: Uri): ImageFilesResult {
        return ImageFilesResult(listOf(ImageFilesResult.ImageFileResult(uri = result)))
    }

    private fun pickVideo(): m_2<ImageFilesResult> {
        return MediaPicker.builder().pick(Purpose.Pick.Video).build()
            .request(activity)
            .s {
                toPickedVideoResult(it)
            }
    }

    /**
     * Same shape as the taken result: one Uri gives one entry.
     */
    private fun toPickedVideoResult(result: Uri): ImageFilesResult {
        return ImageFilesResult(listOf(ImageFilesResult.ImageFileResult(uri = result)))
    }
}
