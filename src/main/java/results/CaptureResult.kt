package results

import android.app.Activity
import android.net.Uri

/** What a capture came back with: the camera's result code and the image's Uri. */
data class CaptureResult(val resultCode: Int, val uri: Uri?) {

    val isSuccessful: Boolean
        get() = resultCode == Activity.RESULT_OK && uri != null
}
