package app.access

/** The entity type of the access target ("place", "event"...). */
val AccessItem.itemType: String
    get() = type

/** The display name of the access target. */
val AccessItem.itemName: String
    get() = name
