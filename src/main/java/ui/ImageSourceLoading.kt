package ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import images.ImageSource

/** Starts loading the image [source] names. */
fun RequestManager.loadImage(source: ImageSource): RequestBuilder<Drawable> = load(source.url)
