/*
 * FastAdapter list item that shows a PrefsHelper model with the item_feed_image layout.
 * getViewHolder binds the inflated view to ImageBinding and wraps it in an ImageViewHolder, and
 * bindView then passes the model to that holder. Two items are equal when their models are equal.
 */
package app.feed.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.ImageBinding
import app.list.BindingItem

class ImageItem(model: PrefsHelper) : BindingItem<PrefsHelper, ImageViewHolder>(model) {
    private val layoutId = R.layout.item_feed_image

    override fun bindView(holder: ImageViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.bind(model)
    }

    override fun getViewHolder(v: View): ImageViewHolder {
        // The !! throws if the view was not inflated from a data-binding layout.
        val binding = DataBindingUtil.bind<ImageBinding>(v)!!
        return ImageViewHolder(binding)
    }

    override fun equals(other: Any?): Boolean {
        return other is ImageItem && other.model == model
    }

    override val layoutRes: Int get() = layoutId
}
