package model

/**
 * The default tag set of a stream or fragment, as ZalveroApi names it.
 */
typealias Tag = app.tags.Tags
