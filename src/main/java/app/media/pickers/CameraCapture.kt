package app.media.pickers

import androidx.appcompat.app.AppCompatActivity
import app.media3.ImageFilesResult
import app.media3.ImagePickerFlow
import app.media3.MediaPicker
import io.reactivex.Maybe

/**
 * Takes photos with the system camera and picks images from the gallery. As a [MediaPicker] it
 * shows the source menu and asks for permissions the way [ImagePickerFlow] does.
 */
class CameraCapture(private val activity: AppCompatActivity) : MediaPicker by ImagePickerFlow(activity) {

    fun takePhoto(): Maybe<ImageFilesResult> = ImagePickerFlow(activity).pickCamera()

    fun pickFromGallery(): Maybe<ImageFilesResult> = ImagePickerFlow(activity).pickGallery()
}
