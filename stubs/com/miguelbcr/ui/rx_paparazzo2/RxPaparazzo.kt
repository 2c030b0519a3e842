// Stands in for com.miguelbcr.ui.rx_paparazzo2 (RxPaparazzo), which no registry here serves: takes a photo or picks an image
// through the system camera or gallery and hands it back as a file in the app's cache folder (no cropping).
package com.miguelbcr.ui.rx_paparazzo2

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData
import com.miguelbcr.ui.rx_paparazzo2.entities.Options
import com.miguelbcr.ui.rx_paparazzo2.entities.Response
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File

object RxPaparazzo {

    fun <T : Activity> single(activity: T): SingleSelectionBuilder<T> = SingleSelectionBuilder(activity)

    fun <T : Activity> multiple(activity: T): MultipleSelectionBuilder<T> = MultipleSelectionBuilder(activity)

    /** Picks several images from the gallery; each is copied to a cache file. */
    class MultipleSelectionBuilder<T : Activity>(private val activity: T) {

        fun usingGallery(): Observable<Response<T, List<FileData>>> = Observable.defer {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            val fragment = ResultFragment()
            activity.fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.start(intent).map { (code, data) ->
                val files = if (code == Activity.RESULT_OK) pickedUris(data).mapNotNull { copy(it, activity) } else emptyList()
                if (files.isNotEmpty()) Response(activity, code, files.map { FileData(it, "image/*") })
                else Response<T, List<FileData>>(activity, Activity.RESULT_CANCELED, null)
            }
        }

        private fun pickedUris(data: Intent?): List<Uri> {
            val clip = data?.clipData ?: return listOfNotNull(data?.data)
            return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        }
    }

    private fun copy(uri: Uri, activity: Activity): File? {
        val file = File(activity.cacheDir, "picked_${System.currentTimeMillis()}_${uri.hashCode()}.jpg")
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    class SingleSelectionBuilder<T : Activity>(private val activity: T) {

        /**
         * Ignores the options and returns the builder unchanged, so no crop screen is ever shown,
         * whereas the library opens a cropping screen with these options.
         */
        fun crop(options: Options): SingleSelectionBuilder<T> = this

        fun usingCamera(): Observable<Response<T, FileData>> =
            request(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera = true)

        fun usingGallery(): Observable<Response<T, FileData>> =
            request(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), camera = false)

        private fun request(intent: Intent, camera: Boolean): Observable<Response<T, FileData>> = Observable.defer {
            val fragment = ResultFragment()
            activity.fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.start(intent).map { (code, data) ->
                val file = if (code == Activity.RESULT_OK) saveResult(data, camera) else null
                // A picker that answers OK without an image counts as canceled.
                if (file != null) Response(activity, code, FileData(file, "image/*"))
                else Response<T, FileData>(activity, Activity.RESULT_CANCELED, null)
            }
        }

        /** The camera answers with a thumbnail bitmap, the gallery with a content uri; both are copied to a cache file. */
        private fun saveResult(data: Intent?, camera: Boolean): File? {
            val file = File(activity.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            if (camera) {
                // Only the small thumbnail that the camera returns in the result extras is saved,
                // whereas the library has the camera write the full-size photo to a file it
                // provides.
                val bitmap = data?.extras?.get("data") as? Bitmap ?: return null
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            } else {
                val uri = data?.data ?: return null
                val input = activity.contentResolver.openInputStream(uri) ?: return null
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
            }
            return file
        }
    }

    /** A headless fragment that starts the picker and receives its result. */
    class ResultFragment : Fragment() {
        private val result = PublishSubject.create<Pair<Int, Intent?>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        fun start(intent: Intent): Observable<Pair<Int, Intent?>> {
            startActivityForResult(intent, REQUEST_CODE)
            return result.take(1)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            result.onNext(resultCode to data)
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    private const val TAG = "RxPaparazzo"
    private const val REQUEST_CODE = 43
}
