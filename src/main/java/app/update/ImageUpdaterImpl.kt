package app.update

import app.AppInstance
import app.core.ImageCache
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Requests the instance's image archive with its stored ETag. A 304 leaves the images as they
 * are; a new archive replaces the cached images, and its ETag is stored only once it is saved.
 */
class ImageUpdaterImpl : ImageUpdater {

    override fun updateImages(instance: AppInstance): Single<Boolean> =
        instance.api.loadImages()
            .map { saveNewImages(instance, it) }

    private fun saveNewImages(instance: AppInstance, response: Response<ResponseBody>): Boolean {
        val body = response.body()
        return when {
            response.code() == HTTP_NOT_MODIFIED -> false
            response.code() == HTTP_OK && body != null -> {
                ImageCache.getBy(instance).saveArchive(body)
                instance.api.saveEtagForResponse(response)
                Timber.tag(TAG).d("New images saved for $instance")
                true
            }
            else -> {
                // As at init, an image answer that failed keeps the images on disk.
                Timber.tag(TAG).d("Unable to load images for $instance, code ${response.code()}")
                false
            }
        }
    }

    private companion object {
        const val TAG = "ImageUpdater"
        const val HTTP_OK = 200
        const val HTTP_NOT_MODIFIED = 304
    }
}
