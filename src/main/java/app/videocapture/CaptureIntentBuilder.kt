package app.videocapture

import android.content.Intent
import android.provider.MediaStore

/**
 * Builds the intent for one kind of media: the camera for a single image or video, the content
 * picker when both images and videos are allowed (no camera app records both at once).
 */
class CaptureIntentBuilder {

    enum class MediaType { IMAGE, VIDEO, BOTH_IMAGE_AND_VIDEO }

    private var allowMultiple = false
    private var mediaType = MediaType.IMAGE

    /** Whether the picker may return more than one item. */
    fun setFlag(allowMultiple: Boolean): CaptureIntentBuilder = apply { this.allowMultiple = allowMultiple }

    fun setMediaType(mediaType: MediaType): CaptureIntentBuilder = apply { this.mediaType = mediaType }

    fun build(): Intent {
        val intent = when (mediaType) {
            MediaType.IMAGE -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            MediaType.VIDEO -> Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            MediaType.BOTH_IMAGE_AND_VIDEO -> Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
        }
        return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
    }
}
