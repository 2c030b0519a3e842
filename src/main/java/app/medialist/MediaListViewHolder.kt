package app.medialist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one media row (layout item_asset_media). */
class MediaListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
