/*
 * Resolves a document link to a local file, and downloads and caches it when no non-empty copy
 * exists. There is one instance per ZalveroInstance through the singleton holder, and construction
 * prepares that instance's cache. getPdfFileFor picks the link and checks the docs directory.
 * Otherwise it downloads through cache, which streams progress and sets the file only once
 * progress reaches 1.0.
 */
package app.pdf

import app.component2.Component
import app.media2.DocumentItem
import app.saas.ZalveroInstance
import singleton.InstanceSingletonHolder as SingletonHolder
import files.FileUtil
import io.reactivex.Observable
import model.EntityObject
import okhttp3.ResponseBody
import settings.SettingsManager
import storage.CacheLocation
import storage.CacheManager
import java.io.File

class DocFetcher(curInstance: ZalveroInstance) {
    companion object : SingletonHolder<DocFetcher>(::DocFetcher)

    private val api = curInstance.apiManager

    private val docsDirectory = CacheManager.forInstance(curInstance).docsDirectory()

    init {
        CacheManager.forInstance(curInstance).prepare()
    }

    /**
     * The same FileProgress object is mutated and re-emitted on each step, so subscribers always
     * see its latest state rather than separate snapshots.
     */
    private fun cache(s: String, directory: CacheLocation, body: ResponseBody): Observable<FileProgress> {
        val fileProgress = FileProgress(0.0f, null)


        val stream = body.byteStream()
        // The file is named after the link's hash, with the response subtype as extension
        val extension = body.contentType()?.subtype()?.let { ".$it" } ?: ""
        val file = File(directory.file(), "${s.hashCode()}$extension")
        file.delete()
        file.createNewFile()

        return FileUtil.saveFile(file, stream, body.contentLength())
                .doOnNext {
                    fileProgress.progress = it
                    if (it == 1.0f) {
                        fileProgress.file = file
                    }
                }
                .map { fileProgress }
    }

    fun getPdfFileFor(pdfComponent: Component, entity: EntityObject?): Observable<FileProgress> {
        // An entity of type document supplies the link, resolved against the asset path. Otherwise
        // the component's link string is used.
        val doc = if (entity?.isOfType("document") == true) DocumentItem(entity) else null

        val s = doc?.resolveUrl(SettingsManager.instance.assetPath)
                ?: pdfComponent.getComponentObject().getString("link")


        // A non-empty cached copy is used instead of downloading again
        val file: File? = docsDirectory.fileFor(s)?.takeIf { it.length() > 0 }
        return if (file == null) {
            if (s.isBlank()) {
                Observable.error(IllegalStateException("Link parameter or doc entity must be specified"))
            } else {
                api.downloadFile(s).flatMapObservable { cache(s, docsDirectory, it) }
            }

        } else Observable.just(FileProgress(1.0f, file))
    }
}
