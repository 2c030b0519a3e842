/*
 * Shows one scanned QR code as a list row and opens its target when the row is selected. The
 * component object is wrapped in a QrPayload and reduced to a QrScannerVm that supplies the title,
 * QR string, content type and id. bindData draws the QR bitmap into a QrScannerHolder. openTarget
 * chooses a web URL, a video preview or an entity action, depending on the content type.
 */
package app.qrscan

import app.holders.ItemHolder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.zalvero.IntentHelper
import app.common.openPreview
import app.component2.Component
import app.events.items.BaseListItem
import app.navigation.ActionFactory
import app.ticket.QrPayload
import com.google.zxing.EncodeHintType
import kotlin.text.isBlank
import model.ComponentModel
import query.ParamsBuilder
import app.media2.VideoViewModel
import net.glxn.qrgen.android.QRCode

class QrScannerItem(obj: ComponentModel<*,*>, component: Component ) : BaseListItem(obj, component) {

    /**
     * The view model is built once per item from the component object, and binding and equality
     * both use it.
     */
    private val qrVm = QrScannerVm.fromQr(QrPayload(getComponentObject()))

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, flag: Boolean) {
        super.bindData(ctx, parentHolder, bundle, flag)

        // This cast requires the holder produced by createHolder.
        val holder = parentHolder as QrScannerHolder

        holder.getTitleView().text = qrVm.getTitle()

        val qrSize = holder.getQrSize()

        // The bitmap is encoded again on every bind, using the size, margin and error correction
        // level that the holder supplies.
        val qrBitmap = QRCode.from(qrVm.getQrString())
            .withSize(qrSize.width, qrSize.height)
            .withHint(EncodeHintType.MARGIN, qrSize.margin)
            .withHint(EncodeHintType.ERROR_CORRECTION, qrSize.errorCorrection)
            .bitmap()

        holder.getQrImage().setImageBitmap(qrBitmap)
    }

    override fun createHolder(view: View): ItemHolder = QrScannerHolder(view)

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.item_qr_scanned, group, false)
    }

    override fun openTarget() {
        val contentType = qrVm.getContentType()

        // When isBlank accepts the content type, the QR string itself is opened as a web URL.
        if(contentType.isBlank()){
            IntentHelper.openWebUrl(activity, qrVm.getQrString())
        } else if(arrayOf("video", "assetVideo").contains(contentType)) {
            // A video id is looked up as "video" first and then as "assetVideo", whichever of the
            // two the type named. If neither is found, nothing opens.
            val event = ParamsBuilder()
                .find("video", qrVm.getContentId())
                ?: ParamsBuilder()
                    .find("assetVideo", qrVm.getContentId())

            event?.let {
                openPreview(VideoViewModel(it), activity)
            }
        }  else {
            // Any other type is used directly as the lookup key. If no entity is found, no action
            // is dispatched.
            val event = ParamsBuilder().find(contentType, qrVm.getContentId())
            event?.let {
                dispatchAction(ActionFactory.entityAction(it, null, "content"))
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Items are equal when their view models match on all four fields. Null and
        // non-QrScannerItem values give false, because null is compared with a non-null qrVm.
        val obj = if(other is QrScannerItem) (other) else null
        return obj?.qrVm == qrVm
    }

}
