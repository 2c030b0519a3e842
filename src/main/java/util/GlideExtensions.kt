package util

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

object GlideExtensions {

    /** A drawable request for the URL; a null URL still gives a request, which loads nothing. */
    fun loadImage(requestManager: RequestManager, url: String?): RequestBuilder<Drawable> =
        requestManager.load(url.orEmpty())
}
