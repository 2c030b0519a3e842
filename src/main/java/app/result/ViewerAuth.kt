/*
 * Gives model.StreamInfo the name ViewerAuth in this package.
 */
package app.result

typealias ViewerAuth = model.StreamInfo
