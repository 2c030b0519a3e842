package app.asset.upload

import android.net.Uri
import app.AppInstance
import app.content.AssetResponse
import app.content.AssetUploadResponse
import app.content.FileResponse
import app.files.FileRequest
import app.media2.MediaItem
import app.request.AssetRequest
import app.request.AssetRequest.AssetType
import app.request.UploadedFile
import app.zalvero.api.ApiManager
import io.reactivex.Completable
import io.reactivex.Single
import mapping.EventMapper
import model.EntityObject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.net.URLConnection

/** The parser that turns this instance's server answers into entities. */
val AppInstance.eventMapper: EventMapper
    get() = EventMapper.get()

/** Creates an asset from a file sent inline. */
fun ApiManager.createAsset(request: AssetRequest): Single<AssetResponse> = addAssets(request)

/** Creates an asset from a file sent as a multipart upload (parts "file", "type", "sourceType"). */
fun ApiManager.createAssetNew(upload: UploadedFile): Single<AssetUploadResponse> {
    val mime = URLConnection.guessContentTypeFromName(upload.file.name) ?: "application/octet-stream"
    val parts = listOf(
        MultipartBody.Part.createFormData(
            "file", upload.file.name, RequestBody.create(MediaType.parse(mime), upload.file)
        ),
        MultipartBody.Part.createFormData("type", upload.type.serverValue),
        MultipartBody.Part.createFormData("sourceType", upload.sourceType)
    )
    return assetCreate(parts)
}

/** Replaces an asset's fields (name, type, relationships) with those of [request]. */
fun ApiManager.updateAsset(assetId: Int, request: AssetRequest): Completable = updateAssets(assetId, request)

/** Uploads a file sent inline. */
fun ApiManager.upload(request: FileRequest): Single<FileResponse> = uploadFile(request)

fun AssetRequest.AssetRequestFactory.create(file: Uri, assetType: AssetType): AssetRequest =
    createFromFile(file, assetType)

fun AssetRequest.AssetRequestFactory.create(file: Uri, gallery: EntityObject): AssetRequest =
    createFromGallery(file, gallery)

fun UploadedFile.AssetKind.Companion.from(assetType: AssetType): UploadedFile.AssetKind = fromAssetType(assetType)

/** The media item of the entity's type; an entity of a type that is no media type is an error. */
fun MediaItem.Companion.of(entity: EntityObject): MediaItem<*> =
    create(entity) ?: throw IllegalArgumentException("Not a media asset: ${entity.type}")
