package app.image

import android.graphics.drawable.Drawable
import app.placeholder.PlaceholderImage
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** A request for the [image] drawable, to show when the main image fails; an empty one without a drawable. */
fun RequestManager.loadFallback(image: PlaceholderImage): RequestBuilder<Drawable> =
    image.resId?.let { load(it) } ?: load(null as Drawable?)
