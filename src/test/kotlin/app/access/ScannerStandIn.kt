package app.access

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.core.BarcodeScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The camera is a device: the scanner view's camera does nothing here. */
@Implements(BarcodeScannerView::class)
open class CameraStandIn : org.robolectric.shadows.ShadowViewGroup() {
    @Implementation
    protected fun startCamera() {
        started = true
    }

    @Implementation
    protected fun stopCamera() {
        started = false
    }

    companion object {
        var started = false
    }
}

/** Hands the scanner, once it waits for a code, the text [show] was given, as if decoded from the camera. */
@Implements(ZXingScannerView::class)
class ScannerStandIn : CameraStandIn() {
    @Implementation
    protected fun resumeCameraPreview(handler: ZXingScannerView.ResultHandler) {
        waiting = handler
    }

    companion object {
        private var waiting: ZXingScannerView.ResultHandler? = null

        /** Decodes [text] for the scanner that waits; false when none waits. */
        fun show(text: String): Boolean {
            val handler = waiting ?: return false
            waiting = null
            handler.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
            return true
        }
    }
}
