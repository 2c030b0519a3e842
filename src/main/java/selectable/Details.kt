package selectable

/** What a selection item is about, as its owner hands it out. */
interface Details
