package posts

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import publications.Post
import views.setVisible

/**
 * The image of a post's message: the post's own image, else the preview of its first attached
 * image; the view is hidden when there is neither.
 */
class PostImageHolder(private val image: ImageView, private val activity: Activity) {

    fun bind(post: Post) {
        val url = post.imageUrl.ifBlank { post.images.firstOrNull()?.previewUrl.orEmpty() }
        image.setVisible(url.isNotBlank())
        if (url.isBlank()) {
            Glide.with(activity).clear(image)
        } else {
            Glide.with(activity).load(url).into(image)
        }
    }
}
