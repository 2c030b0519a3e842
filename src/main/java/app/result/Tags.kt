/*
 * Gives app.tags.Tags the name Tags in this package.
 */
package app.result

typealias Tags = app.tags.Tags
