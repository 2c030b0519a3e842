package app.media.picker

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.media.actions.BaseImageActionHandler
import app.media3.ImageFilesResult
import app.media3.ImagePickerFlow
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData
import com.miguelbcr.ui.rx_paparazzo2.entities.Response
import io.reactivex.Maybe

/** A photo handler that picks one image from the camera or the gallery. */
fun BaseImageActionHandler.Companion.singlePhoto(activity: AppCompatActivity): BaseImageActionHandler =
    PhotoActionHandler(activity, multiple = false)

/** A photo handler that takes one photo with the camera or picks several images from the gallery. */
fun BaseImageActionHandler.Companion.multiplePhotos(activity: AppCompatActivity): BaseImageActionHandler =
    PhotoActionHandler(activity, multiple = true)

/**
 * Every result carries its file's uri too, since [MediaTypePicker] reads only uris.
 */
private class PhotoActionHandler(activity: AppCompatActivity, private val multiple: Boolean) :
    BaseImageActionHandler(activity) {

    override fun takePhoto(): Maybe<ImageFilesResult> =
        ImagePickerFlow(getActivity()).pickCamera().map { withUris(it) }

    override fun pickFromGallery(): Maybe<ImageFilesResult> {
        if (!multiple) return ImagePickerFlow(getActivity()).pickGallery().map { withUris(it) }
        return RxPaparazzo.multiple(getActivity())
            .usingGallery()
            .take(1)
            .singleOrError()
            .flatMapMaybe { toFiles(it) }
    }

    private fun toFiles(response: Response<AppCompatActivity, List<FileData>>): Maybe<ImageFilesResult> {
        // A canceled pick completes without a result, as the single pick does.
        if (response.resultCode() != Activity.RESULT_OK) return Maybe.empty()
        val files = response.data().map { ImageFilesResult.ImageFileResult(file = it.file, uri = Uri.fromFile(it.file)) }
        return Maybe.just(ImageFilesResult(files))
    }

    private fun withUris(result: ImageFilesResult): ImageFilesResult =
        ImageFilesResult(result.results.map { it.copy(uri = it.uri ?: it.file?.let { file -> Uri.fromFile(file) }) })
}
