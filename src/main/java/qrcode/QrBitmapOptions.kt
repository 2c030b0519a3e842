package qrcode

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Size in pixels, quiet-zone margin and error correction of a drawn QR code; the defaults are
 * zxing's own (a margin of 4, level L).
 */
data class QrBitmapOptions(
    val width: Int,
    val height: Int,
    val margin: Int = 4,
    val errorCorrection: ErrorCorrectionLevel = ErrorCorrectionLevel.L
)
