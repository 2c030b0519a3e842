/*
 * Shows one post asset in the pager. Glide loads a video from its file or an image from its URL,
 * and the play button shows only for videos. Tapping the image opens a preview, but only for video
 * assets and only when the view's context is an Activity.
 */
package app.feed.ui

import android.app.Activity
import app.databinding.ImageBinding
import adapter.BindingViewHolder
import app.media2.VideoViewModel
import app.common.openPreview
import app.ui.views.setVisible
import app.utils.context
import com.bumptech.glide.Glide

class ImageViewHolder(binding: ImageBinding) :
    BindingViewHolder<PrefsHelper, ImageBinding>(binding) {

    override fun bind(model: PrefsHelper) {
        super.bind(model)
        val asset = model.asset
        val isVideo = asset is VideoViewModel

        when {

            // Videos load from videoFile and image items from imageUrl. Any other asset type
            // starts no load, so the ImageView keeps whatever it showed before.
            isVideo -> Glide.with(binding.root.context)
                .load((asset as VideoViewModel).videoFile)
                .into(binding.image)

            asset is app.media2.ImageItem -> Glide.with(binding.root.context)
                .load(asset.imageUrl)
                .into(binding.image)

        }

        binding.playBt.setVisible(isVideo)
        // The listener is replaced on every bind, so a recycled view acts on its current asset.
        binding.image.setOnClickListener {
            if (asset is VideoViewModel) {
                val context = binding.context()
                if (context is Activity) {
                    openPreview(
                        asset,
                        context
                    )
                }
            }
        }

    }

}
