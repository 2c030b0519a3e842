// Stand-in for the chat UI library's message list adapter (com.github.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.messages

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.ViewHolder

/**
 * A list of messages, newest first (position 0). Holders come from [holders]; a message counts
 * as incoming unless [isOutcoming] says otherwise. Date headers are not inserted and no message
 * shows as selected.
 */
open class MessagesListAdapter<MESSAGE : Any>(
    protected val senderId: String,
    protected val holders: MessageHolders,
    protected val imageLoader: ImageLoader?
) : RecyclerView.Adapter<ViewHolder<*>>() {

    protected val items: MutableList<MESSAGE> = ArrayList()
    private var recyclerView: RecyclerView? = null

    protected open fun isOutcoming(message: MESSAGE): Boolean = false

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        holders.getViewType(items[position], isOutcoming(items[position]))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> =
        holders.getHolder(parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        holders.bind(holder, items[position], false)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /** Adds [message] as the newest one; [scroll] moves the list to it. */
    fun addToStart(message: MESSAGE, scroll: Boolean) {
        items.add(0, message)
        notifyItemInserted(0)
        if (scroll) recyclerView?.scrollToPosition(0)
    }

    /** Adds older [messages] after the shown ones; [reverse] adds them in reverse order. */
    fun addToEnd(messages: List<MESSAGE>, reverse: Boolean) {
        val start = items.size
        items.addAll(if (reverse) messages.reversed() else messages)
        notifyItemRangeInserted(start, messages.size)
    }

    fun update(position: Int, message: MESSAGE) {
        items[position] = message
        notifyItemChanged(position)
    }

    fun delete(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }
}
