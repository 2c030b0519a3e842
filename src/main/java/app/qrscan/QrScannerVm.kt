/*
 * An immutable holder for the id, content type, QR string and title of a scanned QR code, with
 * value equality across all four fields. The companion factory copies these fields from a
 * QrPayload, and QrScannerItem uses the result for binding, navigation and item equality.
 */
package app.qrscan

import app.ticket.QrPayload

class QrScannerVm(
    private val contentId: Int,
    private val contentType: String,
    private val qrString: String,
    private val title: String
) {

    fun getContentId(): Int {
        return contentId
    }

    fun getContentType(): String {
        return contentType
    }

    fun getQrString(): String {
        return qrString
    }

    fun getTitle(): String {
        return title
    }

    /**
     * All four fields must be equal. QrScannerItem.equals depends on this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrScannerVm) return false

        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (qrString != other.qrString) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Combines the same four fields as equals with a factor of 31, so equal view models give the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = contentId
        result = 31 * result + contentType.hashCode()
        result = 31 * result + qrString.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "QrScannerListVm(contentId=$contentId, contentType=$contentType, qrString=$qrString, title=$title)"
    }

    companion object QrScannerVmFactory {
        /**
         * Copies the payload's four fields one to one and does no validation.
         */
        fun fromQr(qr: QrPayload): QrScannerVm {
            return QrScannerVm(
                qr.contentId,
                qr.contentType,
                qr.qrString,
                qr.title
            )
        }
    }

}
