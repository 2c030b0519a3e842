/*
 * Builds a list component that shows the app's share link as a QR code. The component inflates its
 * layout and encodes the link into a square bitmap of 120dp. The margin and error-correction level
 * come from QrBitmapOptions, and the bitmap is set on the binding's image view.
 */
package app.access

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.zalvero.ShareLinkBuilder
import app.component2.BaseComponent
import app.component2.Component
import app.databinding.ComponentListQrCodeBinding
import model.ComponentModel
import qrcode.QrBitmapOptions
import net.glxn.qrgen.android.QRCode as QrGenerator
import views.dpToPx
import app.util.layoutInflater
import com.google.zxing.EncodeHintType

class QrCodeItem(
    obj: ComponentModel<*, *>,
    component: Component?
) : BaseComponent(obj, component) {

    override fun createView(inflater: Context, parent: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ComponentListQrCodeBinding>(
            inflater.layoutInflater,
            R.layout.component_list_qr_code,
            parent,
            false
        )


        //get the share link
        val shareLink = ShareLinkBuilder.shareLink
        // The 120dp size is converted to pixels, so the code keeps the same physical size on
        // screens of every density.
        val size = dpToPx(120)
        val options = QrBitmapOptions(size, size)
        binding.qrCode.setImageBitmap(
            QrGenerator.from(shareLink.orEmpty())
                .withSize(options.width, options.height)
                .withHint(EncodeHintType.MARGIN, options.margin)
                .withHint(EncodeHintType.ERROR_CORRECTION, options.errorCorrection)
                .bitmap()
        )
        return binding.root
    }

    companion object
}
