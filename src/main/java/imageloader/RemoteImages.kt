package imageloader

import android.graphics.drawable.Drawable
import app.zalvero.ImageLoader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import model.EntityObject
import model.Image

object RemoteImages {

    /** A drawable request for the image entity: a bundled or stored static image, else its download. */
    fun load(requests: RequestManager, image: EntityObject): RequestBuilder<Drawable> =
        ImageLoader.loadImage(requests.asDrawable(), Image(image))
}
