package app.images

import android.content.Context
import android.graphics.drawable.Drawable
import app.zalvero.loadWithPlaceholder
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** A drawable request for the URL; a null URL still gives a request, which loads nothing. */
fun RequestManager.loadUrl(url: String?): RequestBuilder<Drawable> = load(url.orEmpty())

/** Shows the brand's standard image of [type] while loading and when the load fails. */
fun <T> RequestBuilder<T>.applyImageType(ctx: Context, type: ImageType): RequestBuilder<T> =
    loadWithPlaceholder(ctx, type)
