/*
 * Lets this package reach ui.ViewUtil under its own name.
 */
package app.zalvero

typealias ZalveroViewUtil = ui.ViewUtil
