/*
 * Image row that sets itself on the binding at every bind and publishes the synopsis title. It
 * then loads the image into the binding's image view, center-cropped, with a grey placeholder and
 * no transition animation.
 */
package synopsis

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.SynopsisImageItemBinding
import res.ColorIds
import observable.ObservableValue
import adapter.BaseViewHolder
import synopsis.Synopsis

class SynopsisImageViewHolder(binding: SynopsisImageItemBinding) :
        BaseViewHolder<Synopsis, SynopsisImageItemBinding>(binding) {

    val titleState = ObservableValue()

    override fun bind(model: Synopsis) {
        // Reassigned on every bind, so the layout always points at this holder's observable
        // fields.
        binding.setViewHolder(this)
        titleState.set(model.title)

        val requestOptions = RequestOptions().centerCrop().dontAnimate()
                .placeholder(ColorDrawable(ContextCompat.getColor(context, ColorIds.saas_grey)))

        // The Glide request is tied to the row view's context, so its lifecycle follows whatever
        // that context is.
        Glide.with(binding.root.context)
                .load(model.imageUrl)
                .apply(requestOptions)
                .into(binding.image)
    }
}
