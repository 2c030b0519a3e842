package app.zalvero

import android.content.Context
import android.graphics.drawable.Drawable
import app.brand.AppInfoSource
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import model.EntityObject
import model.Image

/**
 * Shows the brand's standard image while loading; on error a cloned request loads the same
 * standard image as a static one, bypassing both caches.
 */
fun <T> RequestBuilder<T>.loadWithPlaceholder(ctx: Context, standardImage: ImageType): RequestBuilder<T>
{
    // clone() gives the error request its own builder, so loading the fallback does not replace
    // this request's model.
    return this.placeholder(AppInfoSource.DEFAULT
            .obtain()
            .getStandardImage(ctx, standardImage))
            .error(clone().loadStaticImageNoCache(standardImage))
}

@JvmOverloads
fun <T> RequestBuilder<T>.loadEntity(entity: EntityObject?) : RequestBuilder<T> =
        this.loadImage(entity?.let { Image(it) })

@JvmOverloads
fun <T> RequestBuilder<T>.loadImage(image: Image?) : RequestBuilder<T>
{
   return ImageLoader.loadImage(this, image)
}

@JvmOverloads
fun RequestManager.loadDrawableEntity(entity: EntityObject?) : RequestBuilder<Drawable> =
        loadDrawableImage(entity?.let { Image(it) })

@JvmOverloads
fun RequestManager.loadDrawableImage(image: Image?) : RequestBuilder<Drawable>
{
    // Fixes the result type to Drawable before building the request.
    return asDrawable().run {
        ImageLoader.loadImage(this, image)
    }
}

/**
 * Static image it is an image that on device and can be loaded
 * without additional download/network access
 */
fun <T> RequestBuilder<T>.loadStaticImageNoCache(image: ImageType) : RequestBuilder<T> =
        loadStaticImage(image.machineName)
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))

/**
 * Static image it is an image that on device and can be loaded
 * without additional download/network access
 */
fun <T> RequestBuilder<T>.loadStaticImage(imageName: String?) : RequestBuilder<T> =
        loadImage(imageName?.let { Image(ImageLoader.buildStaticRequest(it)) })

fun RequestManager.loadStaticDrawableNoCache(image: ImageType) : RequestBuilder<Drawable> =
        loadStaticDrawable(image.machineName)
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))

/**
 * Static image it is an image that on device and can be loaded
 * without additional download/network access
 */
fun RequestManager.loadStaticDrawable(imageName: String?) : RequestBuilder<Drawable> =
        loadDrawableImage(imageName?.let { Image(ImageLoader.buildStaticRequest(it)) })
