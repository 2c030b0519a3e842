package app.media.actions

import camera.CameraCapture
import f.b_2
import h30.m_2
import app.media3.ImageFilesResult
import app.media3.ImagePickerFlow
import imagepicker.ImageRemoveResult
import app.media3.MediaPickAction
import app.media3.PickResult

abstract class BaseImageActionHandler(private val activity: b_2) : ImageActionHandler {
    override fun handle(action: MediaPickAction): m_2<out PickResult> {
        return when (action) {
            MediaPickAction.CAMERA -> takePhoto()
            MediaPickAction.GALLERY -> pickFromGallery()
            // FILE reuses the gallery path because there is no separate file picker here.
            MediaPickAction.FILE -> pickFromGallery()
            MediaPickAction.DELETE -> deleteResult()
        }
    }

    /**
     * By default this answers with ImageRemoveResult at once and never touches the activity.
     */
    open fun deleteResult(): m_2<ImageRemoveResult> {
        return m_2.r(ImageRemoveResult)
    }

    abstract fun takePhoto(): m_2<ImageFilesResult>

    abstract fun pickFromGallery(): m_2<ImageFilesResult>

    protected fun getActivity() = activity

    companion object {
        class GalleryActionHandler(activity: b_2) : BaseImageActionHandler(activity) {
            override fun takePhoto(): m_2<ImageFilesResult> {
                // The gallery handler still serves CAMERA, through ImagePickerFlow rather than
                // CameraCapture.
                return ImagePickerFlow(getActivity()).pickCamera()
            }

            override fun pickFromGallery(): m_2<ImageFilesResult> {
                return ImagePickerFlow(getActivity()).pickGallery()
            }
        }

        class CameraActionHandler(activity: b_2) : BaseImageActionHandler(activity) {
            override fun takePhoto(): m_2<ImageFilesResult> {
                // A new CameraCapture is created per call, so no state carries between requests.
                return CameraCapture(getActivity()).takePhoto()
            }

            override fun pickFromGallery(): m_2<ImageFilesResult> {
                return CameraCapture(getActivity()).pickFromGallery()
            }
        }

        /**
         * Returns the base type, so callers depend only on handle and the overridable steps.
         */
        fun createGalleryHandler(activity: b_2): BaseImageActionHandler {
            return GalleryActionHandler(activity)
        }

        fun createCameraHandler(activity: b_2): BaseImageActionHandler {
            return CameraActionHandler(activity)
        }
    }
}
