package app.filter.entity

/** A list filter as the list screens read it: kind, entity type, ids, params and child filter. */
typealias FilterObject = filter.FilterItem
