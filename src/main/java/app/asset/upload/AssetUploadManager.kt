/*
 * Queues local file URIs as upload processes and uploads them one at a time against the API taken
 * from the stored server info, then fetches each created asset back and parses it into a media
 * item. uploadFiles appends processes and starts the chain if nothing is running. Each finished
 * upload starts the next IDLE process, while a failure marks that process ERROR and stops the
 * chain until retryAsset or uploadFiles starts it again. The subscription field is the only flag
 * for an active upload. Every status change replaces the list entry through updateProcess and is
 * pushed to both the callback and the observable.
 */
package app.asset.upload

import android.net.Uri
import app.access.EntityResponse
import app.zalvero.api.ApiManager
import app.asset.status.LoadStatus
import app.context.AppContext
import model.EntityObject
import app.files.FileUtils
import gallery.MediaAsset
import app.media2.MediaItem as Asset
import mapping.EventMapper
import app.request.AssetRequest as CreateAssetRequest
import app.request.AssetRequest.AssetType
import app.request.UploadedFile
import network.throwErrorsIfExists
import timber.log.Timber
import biz.i20.campuzcore.network.exception.AllAssetsAreLodedException
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException

open class AssetUploadManager : AssetUploader {
    /**
     * Holds the process being uploaded and its Rx disposable. Null means nothing is running, and
     * this is the only check that keeps uploads to one at a time.
     */
    private var subscription: Pair<AssetLoadProcessVm2, Disposable>? = null
    /**
     * Next queue number to hand out. It grows by one per queued file and clear() does not reset
     * it, so after three files a later call numbers its files from 4.
     */
    private var nextProcessId = 1
    /**
     * Kept in queue order. Entries are looked up by queryNum rather than by identity, because
     * updateProcess swaps in copies.
     */
    val assetProcesses = arrayListOf<AssetLoadProcessVm2>()
    protected val parser: EventMapper
    protected val api: ApiManager

    /**
     * The parser and API are read once here, so the manager keeps using whatever server info was
     * stored when it was created.
     */
    init {
        val serverInfo = ZalveroServerInfoStorage.instance.getServerInfoDtoOrDefault()
        parser = serverInfo.eventMapper
        api = serverInfo.api
    }

    /**
     * A PublishSubject, so a new observer sees only changes made after it subscribes, not the
     * current list.
     */
    private val processesSubject : PublishSubject<List<AssetLoadProcessVm2>> = PublishSubject.create()
    open var onProcessUpdated : (AssetLoadProcessVm2) -> Unit = {}
    open var onLoadFailed : (AssetLoadProcessVm2, Throwable) -> Unit = { _, _ -> }
    /**
     * Fired whenever a search for an IDLE process finds none, so it also runs on an empty queue or
     * when the remaining processes are in ERROR.
     */
    open var onAllAssetsLoaded : () -> Unit = {}
    var onProcessesChanged : (List<AssetLoadProcessVm2>) -> Unit = {}
        private set
    fun hasAssetProcesses(): Boolean = assetProcesses.isNotEmpty()
    fun observeProcesses(): Observable<List<AssetLoadProcessVm2>> = processesSubject.hide()

    override fun observeAssets(callback: (List<AssetLoadProcessVm2>) -> Unit) {
        // Only one callback is held; a second call replaces the first.
        this.onProcessesChanged = callback
    }
    /**
     * Empties the queue and stops the running upload, then reports the empty list. Queue numbers
     * keep counting from where they were.
     */
    override fun clear() {
        assetProcesses.clear()
        subscription?.second?.dispose()
        subscription = null
        notifyAssetProcessesUpdated()
    }
    override fun cancel(queryNum: Int) {
        assetProcesses.firstOrNull { it.queryNum == queryNum }
            ?.let { cancelAsset(it) }
    }

    fun cancelCurrentUpload() {
        subscription?.second?.dispose()
        subscription = null
    }

    /**
     * Removes the process and stops the upload only if it is the one running. The next queued
     * process is not started here, so the queue waits for retryAsset or uploadFiles.
     */
    fun cancelAsset(assetProcess: AssetLoadProcessVm2) {
        Timber.d("cancel1 ${assetProcess.queryNum} ${assetProcesses.map { it.queryNum}}")
        assetProcesses.removeAll { it.queryNum == assetProcess.queryNum }
        Timber.d("cancel2 ${assetProcess.queryNum} ${assetProcesses.map { it.queryNum }}")
        subscription?.takeIf { it.first.queryNum == assetProcess.queryNum }
            ?.let { it.second.dispose(); subscription = null }
        notifyAssetProcessesUpdated()
    }

    open fun retryAssetById(queryNum: Int) {
        assetProcesses.firstOrNull { it.queryNum == queryNum }
            ?.let { retryAsset(it) }
    }

    /**
     * Resetting to IDLE makes the process eligible for findIdleProcess. If another upload is
     * running, this one is picked up after that one finishes.
     */
    fun retryAsset(assetProcess: AssetLoadProcessVm2) {
        updateProcess(assetProcess) { p -> p.status = LoadStatus.IDLE }
        startUploadIfIdle()
    }

    fun hasAllAssetsLoaded(): Boolean {
        // Returns false for an empty queue, since all() alone would be true there.
        return hasAssetProcesses() && assetProcesses.all { it.status == LoadStatus.LOADED }
    }

    private fun startUploadIfIdle() {
        if (subscription == null){
            startNextUpload()
        }
    }

    /**
     * Builds and subscribes the chain for the first IDLE process, with results handled on the main
     * thread. Success records the asset, marks the process LOADED and then recursively starts the
     * next one. An error marks it ERROR and ends the chain, with only a log from the subscriber.
     * Returns false and fires onAllAssetsLoaded when nothing is IDLE.
     */
    private fun startNextUpload(): Boolean {
        return findIdleProcess()?.let { process ->
            val task = uploadAsset(process)
                .onErrorResumeNext(nextUploadSource())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { process.asset = it }
                .map { process }
                .doOnError { failAsset(process, it) }
                .doOnSuccess { completeAsset(process) }
                .subscribe(
                    { startNextUpload() },
                    Timber::e
                )
            // Set after subscribe returns; completeAsset and failAsset clear it again when the
            // result arrives on the main thread.
            subscription = process to task
            true
        } ?: run {
            onAllAssetsLoaded()
            false
        }
    }

    private fun nextUploadSource(): Single<Asset<*>> {
        return findIdleProcess()?.let { process ->
            uploadAsset(process)
        } ?: run {
            onAllAssetsLoaded()
            Single.error(AllAssetsAreLodedException())
        }
    }

    private fun findIdleProcess(): AssetLoadProcessVm2? {
        return assetProcesses.find { it.status == LoadStatus.IDLE }
    }

    /**
     * The subscription is cleared before the listener runs, so an onLoadFailed listener that calls
     * retryAsset can start a new upload at once.
     */
    private fun failAsset(assetId: AssetLoadProcessVm2, exception: Throwable) {
        Timber.e(exception)
        subscription = null
        updateProcess(assetId) { p -> p.status = LoadStatus.ERROR }
        notifyAssetProcessesUpdated()
        onLoadFailed(assetId, exception)
    }

    /**
     * Marks the process LOADED and reports it. The next upload is started afterwards by the
     * subscriber in startNextUpload.
     */
    private fun completeAsset(assetId: AssetLoadProcessVm2) {
        subscription = null
        updateProcess(assetId) { p -> p.status = LoadStatus.LOADED }
        notifyAssetProcessesUpdated()
        onProcessUpdated(assetId)
    }

    /**
     * Both receivers get the live list itself, not a snapshot, so later changes show through any
     * reference they keep.
     */
    protected fun notifyAssetProcessesUpdated() {
        onProcessesChanged(assetProcesses)
        processesSubject.onNext(assetProcesses)
    }

    /**
     * Each URI becomes an IDLE process with its own queue number. An empty list adds nothing but
     * still reaches startNextUpload, which then fires onAllAssetsLoaded if nothing is running and
     * nothing is IDLE.
     */
    override fun uploadFiles(files : List<Uri>, assetType: AssetType) {
        files.forEach {
            val process = AssetLoadProcessVm2(nextProcessId, it, assetType)
            assetProcesses.add(process)
            Timber.d("putToQuery ${process.queryNum} ${assetProcesses.map { it.queryNum }}")
            nextProcessId++
        }
        startUploadIfIdle()
    }

    open fun uploadAsset(assetProcess: AssetLoadProcessVm2): Single<Asset<*>> {
        val assetType = assetProcess.assetType
        // The status becomes LOADING when the Single is subscribed, on the subscribing thread, not
        // when the chain is built.
        return Single.just(assetProcess)
            .doOnSuccess { updateProcess(assetProcess) { p -> p.status = LoadStatus.LOADING }; notifyAssetProcessesUpdated() }
            .observeOn(Schedulers.io())
            .flatMap {
                assetProcess.file
                    .let { file ->
                        when (assetType) {
                            // Videos go through the multipart endpoint with a local File; every
                            // other type posts a request built from the URI.
                            AssetType.VIDEO -> {
                                uploadFileMultipart(file, assetType)
                            }
                            else -> {
                                uploadFile(file, assetType)
                            }
                        }
                    }
            }
            .flatMap {
                // The upload returns only the new id, so the asset is fetched again to get its
                // full data.
                getAssetById(it, assetType)
            }
    }

    open fun uploadFile(file: Uri, assetType: AssetType): Single<Int> {
        return api
            .createAsset(createRequest(file, assetType))
            .throwErrorsIfExists()
            .map { it.data.id }
    }

    @Throws(IOException::class)
    open fun uploadFileMultipart(file: Uri, assetType: AssetType): Single<Int> {
        // This runs inside flatMap on the io scheduler, so an IOException from here reaches the
        // chain as an error. doFinally deletes the file on success, error or disposal.
        val fileToSend = FileUtils.getFile(AppContext.get(), file)
        return api
            .createAssetNew(createMultipartRequest(fileToSend, assetType))
            .throwErrorsIfExists()
            .map { it.data.asset.id }
            .doFinally { fileToSend.delete() }
    }

    open fun createRequest(file: Uri, assetType: AssetType): CreateAssetRequest {
        return CreateAssetRequest.create(file, assetType)
    }

    open fun createMultipartRequest(file: File, assetType: AssetType): UploadedFile {
        return UploadedFile.create(file, UploadedFile.AssetKind.from(assetType))
    }

    /**
     * Takes the data object from the response, parses it under the key for its type (for VIDEO,
     * "assetVideo") and wraps the result as a media item.
     */
    open fun getAssetById(id: Int, assetType: AssetType): Single<Asset<*>> {
        return api
            .getAsset(id)
            .throwErrorsIfExists()
            .map(EntityResponse<JsonObject>::data)
            .map { parser.parseEntityOutside(keyFor(assetType), it) }
            .map { EntityObject(it) }
            .map { Asset.of(it) }
    }

    /**
     * Finds the entry by queryNum, replaces it with a changed copy at the same index and returns
     * that copy; the passed object itself is left unchanged. If no entry matches, as after a
     * cancel, the passed object is changed in place and nothing is added back.
     */
    protected fun updateProcess(process: AssetLoadProcessVm2, updater: (AssetLoadProcessVm2) -> Unit) : AssetLoadProcessVm2{
        val index = assetProcesses.indexOfFirst { it.queryNum == process.queryNum }
        Timber.d("UpdateProcess1 ${assetProcesses.map { it.queryNum }}")
        return if (index > -1) {
            assetProcesses.removeAt(index)
            Timber.d("UpdateProcess2 ${assetProcesses.map { it.queryNum }}")
            val newProcess = process.copy()
            updater(newProcess)
            assetProcesses.add(index, newProcess)
            Timber.d("UpdateProcess3 ${assetProcesses.map { it.queryNum }}")
            newProcess
        } else {
            updater(process)
            process
        }
    }

    companion object {
        /**
         * The when has no else branch, so a new AssetType needs a key here before this compiles.
         */
        fun keyFor(assetType: AssetType): String = when(assetType) {
            AssetType.IMAGE -> "assetImage"
            AssetType.GALLERY -> "assetGallery"
            AssetType.VIDEO -> "assetVideo"
            AssetType.AUDIO -> "assetAudio"
            AssetType.DOCUMENT -> "document"
        }

        fun createGalleryAsset(gallery: MediaAsset) = GalleryAssetUploader(gallery)
    }

}
