/*
 * Shows one image. Its URL is resolved once at construction from the model's integer "image" value
 * through the asset store, and each createView inflates the layout and loads that URL into it.
 */
package app.component2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import assets.AssetStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import databinding.ComponentMenuImageBinding
import extensions.inflater
import model.ComponentModel
import app.zalvero.loadImage

class MenuImageComponent(model: ComponentModel<*, *>, owner: Component) :
    ComponentOwner(model, owner) {

    /**
     * Runs before any createView call, so the inherited imageUrl is always set before Glide reads
     * it.
     */
    init {
        val image = model.intValue("image")
        imageUrl = AssetStore.instance().url("image", image)
    }

    override fun createView(context: Context, container: ViewGroup?): View {


        val binding = DataBindingUtil.inflate<ComponentMenuImageBinding>(
            context.inflater,
            R.layout.component_menu_image,
            container,
            false
        )

        // The disk cache and memory cache are both bypassed, so every view creation fetches the
        // image again instead of showing a cached copy.
        Glide.with(context)
            .loadImage(imageUrl)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .into(binding.image)

        return binding.root
    }
}
