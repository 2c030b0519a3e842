package app.filter.model

/** How a filter block shows its choices. */
typealias ViewMode = u8.ViewMode
