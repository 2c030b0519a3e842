/*
 * Builds a plain ImageView in code, with no layout to inflate. It fills the parent's width, keeps
 * the image's aspect ratio through adjustViewBounds with FIT_CENTER, and starts a Glide load only
 * when a URL was found.
 */
package app.component2

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import model.ComponentModel

/**
 * An image across the width: the model's "image" param, else the entity's "image" URL.
 */
class ImageComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): ImageView {
        val url = componentObject.getString("image")
            .ifBlank { if (componentObject.hasEntity()) componentObject.entity.getString("image") else "" }
        return ImageView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            // With a blank URL no request is made, and the view stays empty.
            if (url.isNotBlank()) Glide.with(ctx).load(url).into(this)
        }
    }
}
