/*
 * Wraps a document entity and builds a usable address from it, preferring the external URL over
 * the document URL.
 */
package app.media2

import model.EntityObject

class DocumentItem(entity: EntityObject) : MediaItem<DocumentItem>(entity,::DocumentItem) {

    val documentUrl by lazy {
        entity.getString("documentUrl")
    }

    val externalUrl by lazy {
        entity.getRawString("externalUrl")
    }

    /**
     * A value starting with http, which includes https, is returned unchanged; anything else gets
     * documentPrefix prepended, so "x/" and "a.pdf" give "x/a.pdf".
     */
    fun resolveUrl(documentPrefix : String) : String {
        val url = externalUrl ?: documentUrl ?: ""
        return if (url.startsWith("http")) {
            url
        } else {
            documentPrefix + url
        }
    }
}
