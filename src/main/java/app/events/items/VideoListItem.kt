/*
 * Shows a video preview tile in a staggered grid. On tap, it opens a fullscreen video screen if a
 * video URL can be found, or else the base target. The preview comes from loadPreviewImage on a
 * VideoViewModel built from the entity, with an ImageTransform applied.
 */
package app.events.items

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.request.RequestOptions
import app.databinding.ComponentVideoListItemBinding
import app.component2.Component
import model.ComponentModel
import app.media2.VideoViewModel
import app.screens.VideoScreen
import app.zalvero.loadPreviewImage
import app.images.ImageTransform
import app.navigation.ActionFactory
import app.holders.ItemHolder
import strings.StringUtils
import app.R

class VideoListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {
    /**
     * Built once, for the preview only; openTarget builds a separate VideoViewModel for the
     * screen.
     */
    private val videoState = VideoViewModel(entity)

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val vh = parentHolder.getBinding<ComponentVideoListItemBinding>()
        vh.item = this

        // The ImageTransform passed in RequestOptions is applied to the loaded preview before it
        // reaches the view.
        videoState.loadPreviewImage(ctx)
            .placeholder(R.drawable.media_item_rounded_rect)
            .apply(RequestOptions().transform(ImageTransform(ctx)).placeholder(ColorDrawable(Color.BLACK)))
            .into(vh.image)
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_video_list_item, group, false)
    }

    /**
     * Only the first matching asset is checked. For example, an entity with no videoUrl whose
     * first video asset also lacks one falls back to the base target, even if a later asset has a
     * URL.
     */
    override fun openTarget() {
        // Use the model itself when it carries a video URL, otherwise its first video asset
        val videoUrl =
            entity.takeIf { it.hasParam("videoUrl") }
                ?: entity.findAssets("video", "assetVideo")
                    .getOrNull(0)
                    ?.takeIf { it.hasParam("videoUrl") }
        val url = videoUrl?.getParam("videoUrl")
        // A missing or empty URL falls back to the base target.
        if (StringUtils.isEmpty(url)) {
            super.openTarget()
        } else {
            // The URL only decides the branch; the screen gets a fresh VideoViewModel built from
            // the entity, not the URL itself.
            dispatchAction(
                ActionFactory.viewAction(VideoScreen.create(VideoViewModel(entity)), "", "content_fullscreen")
            )
        }
    }

    override fun applySpan(root: View, slp: StaggeredGridLayoutManager.LayoutParams) {
        // False keeps the tile to one column; assigning the params back to the root applies them.
        slp.isFullSpan = false
        root.layoutParams = slp
    }

}
