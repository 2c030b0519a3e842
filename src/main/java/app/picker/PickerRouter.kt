/*
 * Process-wide holder that forwards capture pause, capture resume and delivered Uri calls to the
 * last ImagePicker set. Each call is dropped while none is set.
 */
package app.picker

import android.net.Uri
import app.mediapicker.ImagePicker

object PickerRouter {
    private var picker: ImagePicker<*>? = null

    fun setPicker(picker: ImagePicker<*>) {
        this.picker = picker
    }

    fun pauseCapture() {
        picker?.onCapturePaused()
    }

    fun resumeCapture() {
        picker?.onCaptureResumed()
    }

    fun deliverUri(uri: Uri?) {
        picker?.onUriDelivered(uri)
    }
}
