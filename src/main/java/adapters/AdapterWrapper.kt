package adapters

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** Wraps item adapters into the FastAdapter a RecyclerView takes. */
object AdapterWrapper {

    fun <Item : GenericItem> wrap(adapter: ItemAdapter<Item>): FastAdapter<Item> = FastAdapter.with(adapter)
}
