package app.zalvero

import android.content.Context
import android.graphics.drawable.Drawable
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** A drawable request for the address; a null address still gives a request, which shows the placeholder. */
fun RequestManager.loadImage(url: String?): RequestBuilder<Drawable> = load(url)

/** Shows the brand's standard image of [type] while loading and when the load fails. */
fun <T> RequestBuilder<T>.applyHeader(ctx: Context, type: ImageType): RequestBuilder<T> =
    loadWithPlaceholder(ctx, type)

/** The cached image of [type], loaded fresh each time. */
fun RequestManager.loadImage(type: ImageType): RequestBuilder<Drawable> = loadStaticDrawableNoCache(type)
