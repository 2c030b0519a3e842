package app.selectable

import componentitem.ComponentItem

/** A list row that can be checked; the rows of entity lists. */
typealias SelectableItem = ComponentItem
