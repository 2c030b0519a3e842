package utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.signature.ObjectKey
import files.FileSystem

/**
 * Loads [image] from the downloaded images folder. When that file is missing or cannot be decoded
 * the [error] image's file is shown instead.
 */
class StaticImageRequest(
    private val requestManager: RequestManager,
    private val image: ImageType
) {

    private var fallback: ImageType? = null
    private var options: RequestOptions? = null

    fun error(image: ImageType): StaticImageRequest {
        fallback = image
        return this
    }

    fun apply(options: RequestOptions): StaticImageRequest {
        this.options = options
        return this
    }

    fun into(view: ImageView): ViewTarget<ImageView, Drawable> {
        var request = load(image)
        fallback?.let { request = request.error(load(it)) }
        options?.let { request = request.apply(it) }
        return request.into(view)
    }

    /**
     * The file's modification time is part of the cache key, so a newly downloaded file replaces
     * the cached image of the same name. A missing file loads null, which fails the request.
     */
    private fun load(type: ImageType): RequestBuilder<Drawable> {
        val file = FileSystem.getInternal().images.getImage(type.machineName)
        return requestManager.load(file).signature(ObjectKey(file?.lastModified() ?: 0L))
    }
}

fun RequestManager.loadStaticImage(image: ImageType): StaticImageRequest = StaticImageRequest(this, image)
