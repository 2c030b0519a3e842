package imageoptions

import com.bumptech.glide.request.RequestOptions

/** Request options for small icons: fitted inside their bounds, shown without animation. */
class ImageOptions : RequestOptions() {

    fun configureScaling(): ImageOptions {
        fitCenter()
        return this
    }

    fun configureAnimation(): RequestOptions = dontAnimate()
}
