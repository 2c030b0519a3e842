/*
 * Shows one slider page as a single image view that Glide loads from the model's image URL.
 */
package app.photo.slider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.media2.ImageItem
import app.slider.PagerComponent
import com.bumptech.glide.Glide
import model.ComponentModel
import slide.BaseSlide

/** A slide that shows its entity's image ("imageUrl"), fitted to the screen. */
class PhotoSlide(obj: ComponentModel<*, *>, parent: PagerComponent) : BaseSlide(obj, parent) {

    override fun onCreateView(ctx: Context, group: ViewGroup?): View = ImageView(ctx).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        // A blank URL skips loading, which leaves the view empty instead of asking Glide for an
        // empty address.
        ImageItem(model).imageUrl.takeIf { it.isNotBlank() }?.let { Glide.with(ctx).load(it).into(this) }
    }
}
