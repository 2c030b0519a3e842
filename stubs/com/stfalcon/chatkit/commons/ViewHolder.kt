// Stand-in for the chat UI library's holder base (com.github.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.commons

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list holder that shows one [DATA]. */
abstract class ViewHolder<DATA>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun onBind(data: DATA)
}
