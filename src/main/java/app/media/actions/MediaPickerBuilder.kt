/*
 * Builds and runs a one-shot request that opens the system camera or file picker for video and
 * gives back the chosen file's Uri. The builder keeps a single purpose, and the request adds a
 * headless retained fragment that starts the other app for a result. The fragment reports through
 * a MaybeSubject: success with the Uri, or empty on cancel or when no Uri comes back. It then
 * removes itself.
 */
package app.media.actions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.media3.MediaPicker
import io.reactivex.Maybe
import io.reactivex.subjects.MaybeSubject
import purpose.Purpose

fun MediaPicker.MediaPickerFactory.builder(): MediaPickerBuilder = MediaPickerBuilder()

/** Collects one purpose (the last of take/pick wins) and builds the request for it. */
class MediaPickerBuilder {

    private var purpose: Purpose? = null

    fun take(purpose: Purpose.Take): MediaPickerBuilder = apply { this.purpose = purpose }

    fun pick(purpose: Purpose.Pick): MediaPickerBuilder = apply { this.purpose = purpose }

    fun build(): MediaPickerRequest =
        MediaPickerRequest(checkNotNull(purpose) { "No take or pick purpose set" })
}

/**
 * Starts the system app for the purpose and gives the chosen file's Uri; completes empty when the
 * user cancels.
 */
class MediaPickerRequest(private val purpose: Purpose) {

    /**
     * The Maybe is deferred, so the fragment is added and the intent is started only when it is
     * subscribed, once for each subscription.
     */
    fun request(activity: AppCompatActivity): Maybe<Uri> = Maybe.defer {
        val manager = activity.supportFragmentManager
        val fragment = ResultFragment()
        // commitNow attaches the fragment at once, so startActivityForResult can be called on it
        // on the next line.
        manager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.start(createIntent())
    }

    private fun createIntent(): Intent = when (purpose) {
        Purpose.Take.Video -> Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        Purpose.Pick.Video -> Intent(Intent.ACTION_GET_CONTENT)
            .setType("video/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
    }

    /** A headless fragment that starts the system app and receives its result. */
    class ResultFragment : Fragment() {
        private val result = MaybeSubject.create<Uri>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The fragment is retained, so the same instance and its subject survive a
            // configuration change while the other app is open.
            retainInstance = true
        }

        fun start(intent: Intent): Maybe<Uri> {
            startActivityForResult(intent, REQUEST_CODE)
            return result
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            val uri = data?.data
            if (resultCode == AppCompatActivity.RESULT_OK && uri != null) {
                result.onSuccess(uri)
            } else {
                result.onComplete()
            }
            // commitAllowingStateLoss keeps the removal from throwing when the host's state has
            // already been saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "MediaPickerRequest"
        const val REQUEST_CODE = 0xDEA
    }
}
