/*
 * Contract for uploading files as typed assets, observing their load processes, and cancelling or
 * clearing them; upload wraps one file for uploadFiles.
 */
package app.asset.upload

import android.net.Uri
import app.request.AssetRequest

interface AssetUploader {
    fun uploadFiles(files: List<Uri>, assetType : AssetRequest.AssetType)

    fun upload(file : Uri, assetType : AssetRequest.AssetType) {
        uploadFiles(listOf(file), assetType)
    }

    fun observeAssets(listener: (List<AssetLoadProcessVm2>) -> Unit)

    fun clear()

    fun cancel(id: Int)
}
