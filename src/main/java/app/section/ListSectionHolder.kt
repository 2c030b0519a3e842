package app.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.mikepenz.fastadapter.listeners.EventHook

/**
 * The holder of a list section: [view] is what the screen adds (the [list] itself or a container
 * around it); the list shows the items of [adapters], with [eventHooks] attached.
 */
open class ListSectionHolder(
    val list: RecyclerView,
    val view: View,
    adapters: List<ItemAdapter<ModelAbstractItem<*, *>>>,
    eventHooks: List<EventHook<out ModelAbstractItem<*, *>>>
) {
    val fastAdapter: FastAdapter<ModelAbstractItem<*, *>> = FastAdapter.with(adapters)

    init {
        fastAdapter.addEventHooks(eventHooks)
        list.adapter = fastAdapter
    }

    companion object {
        /**
         * A vertical list as tall as its items, for sections placed inside a scrolling screen (it
         * does not scroll on its own).
         */
        fun createRecyclerView(ctx: Context): RecyclerView {
            return RecyclerView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutManager = LinearLayoutManager(ctx)
                isNestedScrollingEnabled = false
            }
        }
    }
}
