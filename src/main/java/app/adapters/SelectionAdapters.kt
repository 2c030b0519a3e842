package app.adapters

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.select.SelectExtension

/** Row selection for list adapters. */
object SelectionAdapters {

    /** The selection extension of [adapter]; one is added to the adapter on first use. */
    fun <Item : GenericItem> create(adapter: FastAdapter<Item>): SelectExtension<Item> =
        adapter.getExtension<SelectExtension<Item>>(SelectExtension::class.java)
            ?: SelectExtension(adapter).also { adapter.addExtension(it) }
}
