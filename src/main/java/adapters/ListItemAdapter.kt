package adapters

import com.mikepenz.fastadapter.adapters.ItemAdapter

/** An adapter of list rows that are items themselves. */
typealias ListItemAdapter<Item> = ItemAdapter<Item>
