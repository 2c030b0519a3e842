package app.list

/** How a list item is shown when it stands alone, outside a list; the defaults are all it has yet. */
class ItemParams
