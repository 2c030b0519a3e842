package app.docs.groups

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetMediaComponent
import app.events.showFromActivity
import app.media.AssetItem
import app.media.DocumentMediaItem
import app.medialist.MediaListItem
import app.medialist.MediaListViewHolder

class OpenAssetClickHook(private val activity: f.b_2) : r00.a_2<MediaListItem>() {
    override fun a(viewHolder: RecyclerView.ViewHolder): View? {
        return (viewHolder as? MediaListViewHolder)?.itemView
    }

    override fun c(v: View, i: Int, fastAdapter: l00.b_2<MediaListItem>, item: MediaListItem) {
        // B() must return an AssetItem. Anything else throws ClassCastException here.
        val assetItem = item.B() as AssetItem
        // Only documents open. Clicks on other asset kinds do nothing.
        if (assetItem is DocumentMediaItem) {
            AssetMediaComponent.newInstance(assetItem.asset).showFromActivity(activity)
        }
    }
}
