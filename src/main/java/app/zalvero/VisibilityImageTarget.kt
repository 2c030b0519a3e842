package app.zalvero

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

class VisibilityImageTarget(private val imageView: ImageView) : vr.e_2(imageView) {
    override fun f(drawable: Drawable?) {
        // The view stays hidden after f and is shown again in c.
        super.f(drawable)
        imageView.visibility = View.GONE
    }

    override fun c(drawable: Drawable, transition: wr.b_2<in Drawable>?) {
        super.c(drawable, transition)
        imageView.visibility = View.VISIBLE
    }
}
