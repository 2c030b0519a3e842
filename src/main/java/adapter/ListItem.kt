package adapter

import com.mikepenz.fastadapter.IItem

/** A row of a list shown through a FastAdapter, bound by a holder of type [VH]. */
typealias ListItem<VH> = IItem<VH>
