package app.media

import app.R
import app.media2.DocumentItem

/** A document row: its name (else the file name of its link) and its description. */
class DocumentMediaItem(
    val asset: DocumentItem,
    onClick: (() -> Unit)? = null
) : AssetItem(onClick) {

    override val identifier: Long
        get() = asset.id.toLong()

    override val title: String
        get() = asset.name.ifBlank { fileName() }

    override val subtitle: String
        get() = asset.info

    override val iconRes: Int
        get() = R.drawable.ic_document

    private fun fileName(): String {
        val url = asset.externalUrl ?: asset.documentUrl
        return url.substringBefore('?').substringAfterLast('/')
    }
}
