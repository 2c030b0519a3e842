/*
 * Shows one photo entry in a list by loading a preview image into the row and opening a full photo
 * viewer on tap. One ImageItem built from the entity supplies both the preview URL that Glide
 * loads in bindData and the data that openTarget hands to PhotoViewer. In a staggered grid the row
 * takes a single column.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.databinding.ComponentPhotoListItemBinding
import app.component2.Component
import app.media2.ImageItem
import app.photos.PhotoViewer
import app.holders.ItemHolder
import model.ComponentModel
import app.R
import app.images.ImageTransform

class PhotoListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {
    override fun openTarget() {
        PhotoViewer.create(photoHelper).show(activity)
    }

    /**
     * Built once when the row is constructed, so the preview and the viewer always read the same
     * ImageItem.
     */
    private val photoHelper = ImageItem(entity)

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val vh = parentHolder.getBinding<ComponentPhotoListItemBinding>()
        // Gives the layout's binding expressions access to this row.
        vh.item = this
        // Glide's into() on the same ImageView cancels any earlier request, so a recycled row does
        // not show the previous row's photo.
        Glide.with(ctx)
            .load(photoHelper.previewUrl)
            .apply(RequestOptions().transform(ImageTransform(ctx)))
            .into(vh.image)
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_photo_list_item, group, false)
    }

    override fun applySpan(root: View, slp: StaggeredGridLayoutManager.LayoutParams) {
        // False keeps the row to one column of the staggered grid; the params only take effect
        // once assigned back to the root view.
        slp.isFullSpan = false
        root.layoutParams = slp
    }
}
