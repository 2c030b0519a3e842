/*
 * Describes a local file queued for upload, with its kind and a source type string. The factory
 * always marks the source as internal.
 */
package app.request

import app.media2.MediaItem
import app.request.AssetRequest.AssetType
import java.io.File

class UploadedFile(
    val file: File,
    val type: AssetKind,
    val sourceType: String
) {

    enum class AssetKind(val serverValue: String) {
        /**
         * Its server value "image" differs from the "assetImage" name that
         * AssetRequest.AssetType.IMAGE serializes to. The other kinds match.
         */
        IMAGE("image"),
        GALLERY("assetGallery"),
        VIDEO("video"),
        AUDIO("audio"),
        DOCUMENT("document");

        // Maps the asset type of a request to the kind used for uploads.
        companion object {
            /**
             * The when has no else branch, so a new AssetType value won't compile until it is
             * mapped here.
             */
            fun fromAssetType(assetType: AssetType): AssetKind = when (assetType) {
                AssetType.IMAGE -> IMAGE
                AssetType.GALLERY -> GALLERY
                AssetType.VIDEO -> VIDEO
                AssetType.AUDIO -> AUDIO
                AssetType.DOCUMENT -> DOCUMENT
            }

        }
    }

    companion object UploadedFileFactory {

        fun create(file: File, assetType: AssetKind) = UploadedFile(file, assetType, MediaItem.SourceType.INTERNAL.type)
    }
}
