/*
 * Glide target that hides its ImageView when a load fails and shows it when a drawable arrives.
 * Each override calls super first, so Glide's normal error-drawable and resource handling still
 * runs before the visibility changes.
 */
package app.zalvero

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

class VisibilityImageTarget(private val imageView: ImageView) : DrawableImageViewTarget(imageView) {
    override fun onLoadFailed(drawable: Drawable?) {
        // The view stays hidden after onLoadFailed and is shown again in onResourceReady.
        super.onLoadFailed(drawable)
        imageView.visibility = View.GONE
    }

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(drawable, transition)
        imageView.visibility = View.VISIBLE
    }
}
