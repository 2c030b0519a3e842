package posts

import android.widget.ImageView
import com.stfalcon.chatkit.commons.ImageLoader

/** The chat lists' avatar loader: [app.zalvero.AvatarLoader] behind the chat image-loader callback. */
object AvatarLoader : ImageLoader {

    /** Loads the avatar at [url] into [imageView]; the default avatar when [url] is null or blank. */
    override fun loadImage(imageView: ImageView, url: String?, payload: Any?) {
        val loader = app.zalvero.AvatarLoader
        val request = if (url.isNullOrBlank()) loader.loadFromUser(imageView.context, null)
        else loader.loadImageByUrl(imageView.context, url)
        request.into(imageView)
    }
}
