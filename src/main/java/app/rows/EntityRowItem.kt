package app.rows

/** A row of an entity list: the adapter row over one list item component. */
typealias EntityRowItem = componentitem.ComponentItem
