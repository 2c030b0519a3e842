package app.ticket

import model.ComponentModel

/**
 * A scanned QR code as its list row's model holds it: the scanned text, a title, and the entity
 * (type and id) the code points at; a blank type means the text is a web address.
 */
class QrPayload(model: ComponentModel<*, *>) {

    private val entity = model.getEntity()

    val contentId: Int
        get() = entity.getInt("contentId")

    val contentType: String
        get() = entity.getString("contentType")

    val qrString: String
        get() = entity.getString("qrString")

    val title: String
        get() = entity.getString("title")
}
