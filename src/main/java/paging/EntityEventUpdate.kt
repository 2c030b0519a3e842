package paging

/** The payload of a "SPECIAL_ENTITY_UPDATED" event: which entities changed and how. */
typealias EntityEventUpdate = UpdateFilter
