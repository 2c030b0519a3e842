/*
 * Finds each of a channel row's views once, when the holder is built, so code that binds a row
 * reads these fields instead of searching the layout again.
 */
package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.holders.ItemHolder

/** The views of a channel row (layout component_channel_list_item). */
class ChannelItemHolder(root: View) : ItemHolder(root) {

    val titleView: TextView = root.findViewById(R.id.title)

    val messageView: TextView = root.findViewById(R.id.message)

    val iconView: ImageView = root.findViewById(R.id.icon)

    val badgeView: ImageView = root.findViewById(R.id.badge)

    val memberCountView: TextView = root.findViewById(R.id.member_count)

    val dateView: TextView = root.findViewById(R.id.date)
}
