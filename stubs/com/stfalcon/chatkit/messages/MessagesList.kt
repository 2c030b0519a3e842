// Stand-in for the chat UI library's message list view (com.github.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list of messages; the newest message (position 0) is at the bottom. */
open class MessagesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    fun setAdapter(adapter: MessagesListAdapter<*>) {
        setAdapter(adapter, true)
    }

    /** [reverseLayout] true puts position 0 at the bottom, false at the top. */
    fun setAdapter(adapter: MessagesListAdapter<*>, reverseLayout: Boolean) {
        itemAnimator = null
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout)
        super.setAdapter(adapter)
    }
}
