/*
 * Holds the views of a scanned-QR row and the options used to draw its QR bitmap. QrScannerItem
 * reads the title view, the image view and these options when it binds data.
 */
package app.qrscan

import app.holders.ItemHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import dimens.dpToPx
import qrcode.QrBitmapOptions
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QrScannerHolder(root: View) : ItemHolder(root) {

    private val qrImage: ImageView = root.findViewById(R.id.qr)

    private val titleText: TextView = root.findViewById(R.id.title)

    /**
     * The options are built once, on the first getQrSize call. They give a square of the
     * item_qr_scanned_size dimension with a 4dp margin and error correction level H.
     */
    private val qrSizeLazy = lazy {
        val size = root.context.resources.getDimensionPixelSize(R.dimen.item_qr_scanned_size)
        val errorCorrection = ErrorCorrectionLevel.H
        val margin = 4.dpToPx()

        QrBitmapOptions(size, size, margin, errorCorrection)
    }

    init {
        root.findViewById<ImageView>(R.id.arrow)
    }

    fun getTitleView(): TextView {
        return titleText
    }

    fun getQrSize(): QrBitmapOptions {
        return qrSizeLazy.value
    }

    fun getQrImage(): ImageView {
        return qrImage
    }

}
