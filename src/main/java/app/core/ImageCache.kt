/*
 * Manages a file cache of images built from the app instance, with ApiManager used to download
 * them. A caller gets the zip archive from `fetchImageArchive`, subscribes, and passes the body to
 * `saveArchive`. That method empties the cache and writes each entry. Lookups go by file name, or
 * by an ImageType's machineName.
 */
package app.core

import app.zalvero.api.ApiManager
import biz.i20.campuzcore.util.ImageType
import filecache.FileCacheProvider
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single
import app.AppInstance
import singleton.SingletonHolder
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ImageCache(
    private val appInstance: AppInstance
) {
    private val cache = FileCacheProvider.create(appInstance).cache
    private val client: ApiManager = appInstance.apiManager

    fun clear() {
        cache.clear()
    }

    fun fetchImageArchive(): Single<Response<ResponseBody>> {
        return client.getImages()
    }

    fun getImageFile(name: String): File {
        return cache.getFile(name)
    }

    fun getCache() = cache

    /**
     * Cached files are keyed by the machineName, so it must equal the zip entry name.
     */
    fun hasImage(image: ImageType): Boolean {
        return hasFile(image.machineName)
    }

    fun hasFile(name: String): Boolean {
        return cache.hasFile(name)
    }

    // Replaces the cached files with the entries of the zip archive
    @Throws(IOException::class)
    fun saveArchive(responseBody: ResponseBody) {
        val byteStream = responseBody.byteStream()
        val zipStream = ZipInputStream(byteStream)
        try {
            // The cache is emptied before any entry is read. A failure mid-archive leaves only the
            // entries written so far.
            clear()
            var entry: ZipEntry?
            while (zipStream.nextEntry.also { entry = it } != null) {
                Logger.tag(TAG).log("Writing file " + entry!!.name + " to disk")
                val file = cache.saveEntry(entry!!, zipStream)
                Logger.tag(TAG).log(entry!!.name + " saved to " + file.absolutePath)
            }
        } finally {
            // Both streams are closed even when writing throws, the zip wrapper first.
            zipStream.close()
            byteStream.close()
        }
    }

    companion object : SingletonHolder<ImageCache, AppInstance>(::ImageCache) {
        private const val TAG = "ImageProcessor"
    }
}
