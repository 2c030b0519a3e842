/*
 * Builds the Gson request body for creating an asset from a local file Uri. Both factory methods
 * read the Uri into a FileRequest, reuse its name, leave info empty and mark the source as
 * internal. createFromGallery also fixes the type to IMAGE and adds one relationship to the given
 * gallery entity. The enum's serialized names decide the "type" string that is sent.
 */
package app.request

import android.net.Uri
import model.EntityObject
import app.files.FileRequest
import app.media2.MediaItem
import app.relation.Relationship
import com.google.gson.annotations.SerializedName

/**
 * The constructor is internal, so code outside this module can build one only through the factory
 * methods.
 */
class AssetRequest internal constructor(
    @field:SerializedName("name")
    private val name: String? = null,
    @field:SerializedName("info")
    private val info: String? = null,
    @field:SerializedName("type")
    private val type: AssetType,
    @field:SerializedName("file")
    private val file: FileRequest? = null,
    @field:SerializedName("sourceType")
    private val sourceType: String? = null,
    @field:SerializedName("relationships")
    private val relationships: List<Relationship> = emptyList()
) {

    companion object AssetRequestFactory {

        fun createFromFile(file: Uri, assetType: AssetType): AssetRequest {
            val request = FileRequest.fromUri(file)
            return AssetRequest(
                name = request.name,
                info = "",
                type = assetType,
                file = request,
                sourceType = MediaItem.SourceType.INTERNAL.type
            )
        }

        fun createFromGallery(file: Uri, gallery: EntityObject): AssetRequest {
            val galleryRelationship = Relationship.fromEntity(gallery)
            val request = FileRequest.fromUri(file)
            return AssetRequest(
                name = request.name,
                info = "",
                type = AssetType.IMAGE,
                file = request,
                sourceType = MediaItem.SourceType.INTERNAL.type,
                relationships = listOf(galleryRelationship)
            )
        }
    }

    enum class AssetType {
        /**
         * Serialized as "assetImage", unlike UploadedFile.AssetKind.IMAGE, whose server value is
         * "image".
         */
        @SerializedName("assetImage")
        IMAGE,

        @SerializedName("assetGallery")
        GALLERY,
        @SerializedName("video")
        VIDEO,
        @SerializedName("audio")
        AUDIO,

        @SerializedName("document")
        DOCUMENT
    }
}
