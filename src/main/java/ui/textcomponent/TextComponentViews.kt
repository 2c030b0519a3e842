package ui.textcomponent

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import model.EntityObject

/** The holder's row view. */
internal fun RecyclerView.ViewHolder.ui(): View = itemView

internal fun RecyclerView.ViewHolder.setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    itemView.setPadding(left, top, right, bottom)
}

/** The entity's first image asset, or null. */
internal fun EntityObject.findAsset(): EntityObject? = getRelated("image", "assetImage").firstOrNull()
