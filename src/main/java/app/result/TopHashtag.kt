/*
 * Gives model.Hashtag the name TopHashtag in this package.
 */
package app.result

typealias TopHashtag = model.Hashtag
