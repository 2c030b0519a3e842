/*
 * Opens a tapped document row in AssetMediaComponent, shown from the activity given to the hook.
 */
package app.docs.groups

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetMediaComponent
import app.events.showFromActivity
import app.media.AssetItem
import app.media.DocumentMediaItem
import app.medialist.MediaListItem
import app.medialist.MediaListViewHolder
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

class OpenAssetClickHook(private val activity: AppCompatActivity) : ClickEventHook<MediaListItem>() {
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        // Any other holder type gets null, which leaves it without this click listener.
        return (viewHolder as? MediaListViewHolder)?.itemView
    }

    override fun onClick(v: View, i: Int, fastAdapter: FastAdapter<MediaListItem>, item: MediaListItem) {
        val assetItem = item.model as AssetItem
        // Rows whose model is another kind of AssetItem are ignored.
        if (assetItem is DocumentMediaItem) {
            AssetMediaComponent.newInstance(assetItem.asset).showFromActivity(activity)
        }
    }
}
