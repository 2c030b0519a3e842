/*
 * Holds the button, icon and title views of one view mode block. On creation it fixes the item
 * view's width so that blocks fit side by side in a flexbox layout, with the height wrapping its
 * content.
 */
package app.filter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import keyboard.KeyboardHelper
import com.google.android.flexbox.FlexboxLayoutManager

class ViewModeBlockViewHolder(
    itemView: View,
    private val button: Button,
    private val icon: ImageView,
    private val textView: TextView
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Two blocks per row: half the width minus half the left margin
        val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.item_filter_viewmode_block_margin_left) / 2
        // For example, with a 1080 px screen and a 32 px margin dimension, the margin is 16 and
        // the width is 540 - 16 = 524 px.
        val containerSize = KeyboardHelper.getScreenWidth(itemView.context) / 2 - margin
        // Replaces any layout params the inflated view had.
        itemView.layoutParams = FlexboxLayoutManager.LayoutParams(containerSize, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun getButton(): Button {
        return button
    }

    fun getIcon(): ImageView {
        return icon
    }

    fun getTextView(): TextView {
        return textView
    }

}
