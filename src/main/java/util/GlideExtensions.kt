package util

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import app.context.AppContext
import app.zalvero.JsonConverter
import files.FileSystem

object GlideExtensions {

    /** A drawable request for the URL; a null URL still gives a request, which loads nothing. */
    fun loadImage(requestManager: RequestManager, url: String?): RequestBuilder<Drawable> =
        requestManager.load(url.orEmpty())
}

/**
 * A drawable request for an image cached under [imageName]: the file in the app's image store, or
 * else the bundled drawable of that name.
 */
fun RequestManager.loadCachedImage(imageName: String): RequestBuilder<Drawable> {
    val file = FileSystem.getInternal().images.getImage(imageName)
    return if (file != null) {
        load(file)
    } else {
        load(JsonConverter.getDrawableResourceId(AppContext.context(), imageName))
    }
}
