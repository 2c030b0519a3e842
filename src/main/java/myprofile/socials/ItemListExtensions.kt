package myprofile.socials

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.IItemList

/** Maps the rows an adapter holds, in order. */
internal fun <Item : GenericItem, R> IItemList<Item>.map(transform: (Item) -> R): List<R> =
    items.map(transform)
