/*
 * Gives model.InfoAboutMe the name MyInfo in this package.
 */
package app.result

typealias MyInfo = model.InfoAboutMe
