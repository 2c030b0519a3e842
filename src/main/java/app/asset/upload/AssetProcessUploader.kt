/*
 * Uploads the file of one asset process. It marks the process LOADING and notifies observers on
 * the subscribing thread, then moves to the IO scheduler, sends the file through api and wraps the
 * returned file data as a LinkItem.
 */
package app.asset.upload

import android.net.Uri
import app.files.FileRequest
import app.content.FileResponse
import app.asset.status.LoadStatus
import model.EntityObject
import app.media2.LinkItem
import app.media2.MediaItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AssetProcessUploader : AssetUploadManager() {

    override fun uploadAsset(assetProcess: AssetLoadProcessVm2): Single<MediaItem<*>> = Single.just(assetProcess)
        .doOnSuccess {
            updateProcess(assetProcess) { p -> p.status = LoadStatus.LOADING }
            notifyAssetProcessesUpdated()
        }
        .observeOn(Schedulers.io())
        .flatMap { uploadFile(it.file) }
        .map(::getAsset)

    private fun uploadFile( file: Uri): Single<FileResponse> = api.upload(FileRequest.from(file))

    /**
     * Copies id, name and url from the response data into a fresh EntityObject.
     */
    private fun getAsset(response : FileResponse) : LinkItem {
        val info = response.data
        return LinkItem(
            EntityObject().apply {
                setId(info.id)
                setAttribute("name", info.name)
                setAttribute("url", info.url)
            })
    }

}
