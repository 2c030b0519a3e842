/*
 * Turns a media pick action into an RxJava Maybe of a pick result. The base class routes each
 * action to an abstract photo or gallery method, and the two nested subclasses supply those
 * methods, one through ImagePickerFlow and one through CameraCapture. Callers get a handler from
 * the companion factories and call handle.
 */
package app.media.actions

import app.media.pickers.CameraCapture
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Maybe
import app.media3.ImageFilesResult
import app.media3.ImagePickerFlow
import app.media3.ImageRemoveResult
import app.media3.MediaPickAction
import app.media3.PickResult

abstract class BaseImageActionHandler(private val activity: AppCompatActivity) : ImageActionHandler {
    override fun handle(action: MediaPickAction): Maybe<out PickResult> {
        // FILE reuses the gallery path, so it gives the same result as GALLERY.
        return when (action) {
            MediaPickAction.CAMERA -> takePhoto()
            MediaPickAction.GALLERY -> pickFromGallery()
            MediaPickAction.FILE -> pickFromGallery()
            MediaPickAction.DELETE -> deleteResult()
        }
    }

    /**
     * Open so a subclass can change removal; by default it emits ImageRemoveResult at once and
     * does no other work.
     */
    open fun deleteResult(): Maybe<ImageRemoveResult> {
        return Maybe.just(ImageRemoveResult)
    }

    abstract fun takePhoto(): Maybe<ImageFilesResult>

    abstract fun pickFromGallery(): Maybe<ImageFilesResult>

    protected fun getActivity() = activity

    companion object {
        class GalleryActionHandler(activity: AppCompatActivity) : BaseImageActionHandler(activity) {
            override fun takePhoto(): Maybe<ImageFilesResult> {
                // A new ImagePickerFlow is built on every call, so no picker state is kept between
                // requests.
                return ImagePickerFlow(getActivity()).pickCamera()
            }

            override fun pickFromGallery(): Maybe<ImageFilesResult> {
                return ImagePickerFlow(getActivity()).pickGallery()
            }
        }

        class CameraActionHandler(activity: AppCompatActivity) : BaseImageActionHandler(activity) {
            override fun takePhoto(): Maybe<ImageFilesResult> {
                // Like the gallery handler, this builds a fresh CameraCapture for each request.
                return CameraCapture(getActivity()).takePhoto()
            }

            override fun pickFromGallery(): Maybe<ImageFilesResult> {
                return CameraCapture(getActivity()).pickFromGallery()
            }
        }

        fun createGalleryHandler(activity: AppCompatActivity): BaseImageActionHandler {
            return GalleryActionHandler(activity)
        }

        fun createCameraHandler(activity: AppCompatActivity): BaseImageActionHandler {
            return CameraActionHandler(activity)
        }
    }
}
