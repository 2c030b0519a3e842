package images

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import media.ImageData

/**
 * A full-width image view part of a screen: [inflate] builds the view, [bind] shows an image in
 * it (before or after the view exists). Without a URL the view is hidden.
 */
class ImageComponent private constructor(private val context: Context) {

    private var holder: Holder? = null
    private var data: ImageData? = null

    fun inflate(ctx: Context, parent: ViewGroup?): Holder {
        val imageView = ImageView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return Holder(imageView).also {
            holder = it
            show()
        }
    }

    fun bind(data: ImageData) {
        this.data = data
        show()
    }

    private fun show() {
        val imageView = holder?.imageView ?: return
        val url = data?.url
        if (url.isNullOrBlank()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        Glide.with(context).load(url).into(imageView)
    }

    class Holder(val imageView: ImageView) {
        fun root(): View = imageView
    }

    companion object {
        fun create(context: Context): ImageComponent = ImageComponent(context)
    }
}
