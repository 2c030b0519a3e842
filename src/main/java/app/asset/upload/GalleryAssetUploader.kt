/*
 * Uploads files as images of one gallery. Requests are built against the gallery's entity, and
 * once the base upload yields an image id, the gallery is updated with that id in its assetImage
 * relationship before the id is emitted downstream.
 */
package app.asset.upload

import android.net.Uri
import gallery.MediaAsset
import app.relationship.ImageGroup
import app.request.AssetRequest
import io.reactivex.Completable
import io.reactivex.Single

class GalleryAssetUploader( private val gallery : MediaAsset  ) : AssetUploadManager( )  {

    override fun uploadFile( file: Uri, assetType: AssetRequest.AssetType) :Single<Int>
        = super.uploadFile(file, assetType).flatMap { imageId -> linkGalleryWithNewImage(imageId).andThen(Single.just(imageId)) }

    override fun createRequest(   file: Uri, assetType: AssetRequest.AssetType ) : AssetRequest {
        return AssetRequest.create( file, gallery.entity)
    }

    private fun linkGalleryWithNewImage( imageId: Int): Completable {
        val assetId = gallery.id
        var relationships = gallery.entity.relationships.map(ImageGroup.Companion::from)
        val asset = relationships.find { it.name == "assetImage" }
        // With no assetImage group yet, a new group holding just this id is appended; otherwise
        // the id is added to the existing group's ids.
        if (asset == null) {
            relationships = relationships + ImageGroup("assetImage", "assetImage", mutableListOf(imageId))
        } else {
            asset.ids.add(imageId)
        }

        val request = AssetRequest(name = gallery.name, type = AssetRequest.AssetType.GALLERY, relationships = relationships.map(ImageGroup::toRelationship))
        return api.updateAsset(assetId, request)
    }

}
