package app.common

import app.image.ImageModel
import app.zalvero.ImageLoader
import com.bumptech.glide.RequestBuilder

/** Loads the image from the local store, the app's drawables or the server, as its type says. */
fun <T> RequestBuilder<T>.loadModel(image: ImageModel): RequestBuilder<T> =
    ImageLoader.loadImage(this, image)
