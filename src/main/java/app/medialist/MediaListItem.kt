/*
 * Wraps an AssetItem as a FastAdapter row whose id is the asset's identifier, and whose single
 * layout serves as both its view type and its layout.
 */
package app.medialist

import android.view.View
import app.R
import app.media.AssetItem
import com.mikepenz.fastadapter.items.ModelAbstractItem

/** A list row showing the media asset [model]. */
class MediaListItem(model: AssetItem) : ModelAbstractItem<AssetItem, MediaListViewHolder>(model) {

    init {
        identifier = model.identifier
    }

    override val type: Int
        get() = R.layout.item_asset_media

    override val layoutRes: Int
        get() = R.layout.item_asset_media

    override fun getViewHolder(v: View): MediaListViewHolder = MediaListViewHolder(v)

    override fun bindView(holder: MediaListViewHolder, payloads: List<Any>) {
        // super runs first, and then the asset sets the icon, the texts and the click listener on
        // the row's view.
        super.bindView(holder, payloads)
        model.bind(holder.itemView)
    }
}
