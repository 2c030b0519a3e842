package app.images

import android.widget.ImageView
import app.zalvero.AvatarLoader
import com.bumptech.glide.Glide
import com.stfalcon.chatkit.commons.ImageLoader

/** Loads user avatars by address into round image views; no address gives the default avatar. */
object UserUtils : ImageLoader {

    override fun loadImage(imageView: ImageView, url: String?, payload: Any?) {
        Glide.with(imageView)
            .load(url?.takeUnless { it.isBlank() })
            .apply(AvatarLoader.defaultOptions())
            .circleCrop()
            .into(imageView)
    }
}
